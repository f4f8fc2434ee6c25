/*
 * Stand-in for the PubChem PUG REST web service, for this machine. It answers on loopback the
 * requests the app sends through R.string.get_formula_url, get_data_url, get_desc_url,
 * get_image_url and get_cid_from_formula_url (src/main/res/values/pubchem.xml), in PUG REST's
 * form, from the compound data in /stubs/pubchem/compounds.tsv on the classpath, with a plain
 * generated placeholder PNG per structure. What it does not know gets a 404 Fault, as PubChem does.
 *
 * It reads the request line itself rather than through com.sun.net.httpserver: the JVM's
 * HttpURLConnection (Volley's stack under Robolectric) sends names such as "baking soda" with a
 * raw space, which that server cuts off.
 */
package stubs.pubchem;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Accepts one connection at a time on a daemon thread and reads only the request line, skipping
 * the headers and ignoring any body. It answers from the rows loaded once at construction and
 * closes the connection after a single reply. Routing uses the decoded path alone: the query
 * string is dropped, so PUG REST options such as image_size change nothing here.
 */
public final class PubChemServer {
    public static final int DEFAULT_PORT = 8765;
    private static final String PREFIX = "/rest/pug/compound/";
    /** Properties written as JSON strings, as PubChem does; the other values are numbers. */
    private static final List<String> TEXT = Arrays.asList("MolecularFormula", "MolecularWeight", "IUPACName", "Title");
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final ServerSocket socket;
    private final Thread accept;
    private final List<Map<String, String>> compounds;
    /** When true each request is logged to stdout. */
    public volatile boolean log;

    private PubChemServer(int port) throws IOException {
        compounds = load();
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        accept = new Thread(this::serve, "pubchem-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in on 127.0.0.1:port. */
    public static PubChemServer start(int port) throws IOException {
        return new PubChemServer(port);
    }

    /** Closes the port and returns once no request is being answered any more. */
    public void stop() {
        try {
            socket.close();
            accept.join(2000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Requests answered since the JVM started, by every instance. */
    public static int requests() {
        return REQUESTS.get();
    }

    public static void main(String[] args) throws Exception {
        PubChemServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.log = true;
        System.out.println("PubChem stand-in on http://127.0.0.1:" + server.socket.getLocalPort() + PREFIX);
        Thread.currentThread().join();
    }

    private static List<Map<String, String>> load() throws IOException {
        List<Map<String, String>> list = new ArrayList<>();
        try (InputStream in = PubChemServer.class.getResourceAsStream("/stubs/pubchem/compounds.tsv")) {
            if (in == null) throw new IOException("/stubs/pubchem/compounds.tsv is not on the classpath");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String[] head = null;
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#") || line.isEmpty()) continue;
                String[] cells = line.split("\t", -1);
                if (head == null) {
                    head = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < head.length; i++) row.put(head[i], cells[i]);
                list.add(row);
            }
        }
        return list;
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed() && log) System.out.println("PubChem stand-in: " + e);
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String line = in.readLine();
        if (line == null) return;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) { }
        // The target runs from the first space to the last one, before "HTTP/1.1".
        int first = line.indexOf(' '), last = line.lastIndexOf(' ');
        String target = last > first ? line.substring(first + 1, last) : "";
        int query = target.indexOf('?');
        String path = decode(query < 0 ? target : target.substring(0, query));
        REQUESTS.incrementAndGet();
        Reply reply = answer(path);
        if (log) System.out.println(line + " -> " + reply.status);
        OutputStream out = client.getOutputStream();
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Bad Request")
                + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    /** Answers compound/{namespace}/{identifier}/{operation...}. */
    private Reply answer(String path) throws IOException {
        if (!path.startsWith(PREFIX)) return fault(400, "PUGREST.BadRequest", "Unrecognized input");
        String[] parts = path.substring(PREFIX.length()).split("/");
        if (parts.length < 3) return fault(400, "PUGREST.BadRequest", "Unrecognized input");
        List<Map<String, String>> found = find(parts[0], parts[1]);
        if (found == null) return fault(400, "PUGREST.BadRequest", "Unrecognized namespace " + parts[0]);
        if (found.isEmpty()) return fault(404, "PUGREST.NotFound", "No CID found");
        String operation = parts[2];
        // The image is a generated disc coloured from the CID, not a drawing of the structure as
        // PubChem returns.
        if (operation.equals("PNG") && parts.length == 3) return new Reply(200, "image/png", png(found.get(0)));
        if (operation.equals("cids") && parts.length == 4 && parts[3].equals("JSON")) {
            List<String> cids = new ArrayList<>();
            for (Map<String, String> c : found) cids.add(c.get("CID"));
            return json("{\"IdentifierList\":{\"CID\":[" + String.join(",", cids) + "]}}");
        }
        if (operation.equals("description") && parts.length == 4 && parts[3].equals("JSON")) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> c : found) {
                items.add("{\"CID\":" + c.get("CID") + ",\"Title\":" + quote(c.get("Title")) + "}");
                // The source name is always this fixed text, where PubChem names the real source
                // of each description.
                items.add("{\"CID\":" + c.get("CID") + ",\"Description\":" + quote(c.get("Description"))
                        + ",\"DescriptionSourceName\":\"PubChem stand-in\"}");
            }
            return json("{\"InformationList\":{\"Information\":[" + String.join(",", items) + "]}}");
        }
        if (operation.equals("property") && parts.length == 5 && parts[4].equals("JSON")) {
            List<String> items = new ArrayList<>();
            for (Map<String, String> c : found) {
                StringBuilder item = new StringBuilder("{\"CID\":" + c.get("CID"));
                for (String name : parts[3].split(",")) {
                    String value = c.get(name);
                    // Values PubChem has none of, and names that are no property here, are left out.
                    if (value == null || value.isEmpty() || name.equals("Synonyms") || name.equals("Description") || name.equals("CID")) continue;
                    item.append(",\"").append(name).append("\":").append(TEXT.contains(name) ? quote(value) : value);
                }
                items.add(item.append('}').toString());
            }
            return json("{\"PropertyTable\":{\"Properties\":[" + String.join(",", items) + "]}}");
        }
        return fault(400, "PUGREST.BadRequest", "Unrecognized operation " + operation);
    }

    /** Compounds that an identifier names in a namespace; null for a namespace it does not serve. */
    private List<Map<String, String>> find(String namespace, String id) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : compounds) {
            boolean match;
            switch (namespace) {
                case "cid":
                    match = c.get("CID").equals(id.trim());
                    break;
                case "name":
                    match = c.get("Title").equalsIgnoreCase(id.trim()) || c.get("IUPACName").equalsIgnoreCase(id.trim());
                    for (String synonym : c.get("Synonyms").split("\\|")) match |= synonym.equalsIgnoreCase(id.trim());
                    break;
                case "fastformula":
                // The formula namespace is answered at once, like fastformula. PubChem instead
                // runs a formula search asynchronously and first replies with a ListKey to poll.
                case "formula":
                    Map<String, Integer> wanted = elements(id.trim());
                    match = wanted != null && wanted.equals(elements(c.get("MolecularFormula")));
                    break;
                default:
                    return null;
            }
            if (match) found.add(c);
        }
        return found;
    }

    /** Element counts of a plain formula such as CHNaO3 or NaHCO3; null if it is not one. */
    private static Map<String, Integer> elements(String formula) {
        Matcher m = Pattern.compile("([A-Z][a-z]?)(\\d*)").matcher(formula);
        Map<String, Integer> counts = new TreeMap<>();
        int end = 0;
        while (m.find() && m.start() == end) {
            counts.merge(m.group(1), m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2)), Integer::sum);
            end = m.end();
        }
        return end == formula.length() && end > 0 ? counts : null;
    }

    /** A 100x100 placeholder: one solid disc, its colour taken from the CID. */
    private static byte[] png(Map<String, String> compound) throws IOException {
        int size = 100;
        int rgb = Color.HSBtoRGB((Long.parseLong(compound.get("CID")) * 0.618034f) % 1f, 0.6f, 0.8f);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2, dy = y - size / 2;
                image.setRGB(x, y, dx * dx + dy * dy <= 40 * 40 ? rgb : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Decodes %XX escapes as UTF-8; '+' stays as it is, as in a URL path. */
    private static String decode(String raw) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch == '%' && i + 2 < raw.length() && Character.digit(raw.charAt(i + 1), 16) >= 0
                    && Character.digit(raw.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(ch);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }

    private static Reply json(String body) {
        return new Reply(200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply fault(int status, String code, String message) {
        String body = "{\"Fault\":{\"Code\":" + quote(code) + ",\"Message\":" + quote(message) + "}}";
        return new Reply(status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
