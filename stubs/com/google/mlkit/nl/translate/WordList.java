// Plain stand-in for ML Kit Translate (com.google.mlkit.nl.translate), written from the app's calls.
// The stand-in's "model": a small table of the app's own words and phrases, one row per entry,
// columns in the order of LANGUAGES. Matching is by lower-case source text.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WordList {
    static final List<String> LANGUAGES = Arrays.asList("en", "es", "fr", "de", "it", "pt");

    private static final String[] ROWS = {
        "molar mass|masa molar|masse molaire|Molmasse|massa molare|massa molar",
        "mass percent|porcentaje en masa|pourcentage massique|Massenprozent|percentuale in massa|percentagem em massa",
        "mole percent|porcentaje molar|pourcentage molaire|Molprozent|percentuale molare|percentagem molar",
        "empirical formula|fórmula empírica|formule empirique|empirische Formel|formula empirica|fórmula empírica",
        "mass composition|composición en masa|composition massique|Massenzusammensetzung|composizione in massa|composição em massa",
        "molar composition|composición molar|composition molaire|molare Zusammensetzung|composizione molare|composição molar",
        "elemental composition|composición elemental|composition élémentaire|Elementzusammensetzung|composizione elementare|composição elementar",
        "chemical properties|propiedades químicas|propriétés chimiques|chemische Eigenschaften|proprietà chimiche|propriedades químicas",
        "baking soda|bicarbonato de sodio|bicarbonate de soude|Natron|bicarbonato di sodio|bicarbonato de sódio",
        "oxidation states|estados de oxidación|états d'oxydation|Oxidationsstufen|stati di ossidazione|estados de oxidação",
        "electron configuration|configuración electrónica|configuration électronique|Elektronenkonfiguration|configurazione elettronica|configuração eletrônica",
        "slightly soluble|poco soluble|peu soluble|schwer löslich|poco solubile|pouco solúvel",
        "water reactive|reacciona con el agua|réagit avec l'eau|reagiert mit Wasser|reagisce con l'acqua|reage com a água",
        "tap to continue|toca para continuar|touchez pour continuer|zum Fortfahren tippen|tocca per continuare|toque para continuar",
        "happy calculating|feliz cálculo|bons calculs|viel Spaß beim Rechnen|buon calcolo|bons cálculos",
        "welcome to|bienvenido a|bienvenue dans|willkommen bei|benvenuto in|bem-vindo ao",
        "thank you|gracias|merci|danke|grazie|obrigado",
        "mass|masa|masse|Masse|massa|massa",
        "masses|masas|masses|Massen|masse|massas",
        "mole|mol|mole|Mol|mole|mol",
        "molar|molar|molaire|molar|molare|molar",
        "percent|porcentaje|pourcentage|Prozent|percentuale|percentagem",
        "formula|fórmula|formule|Formel|formula|fórmula",
        "name|nombre|nom|Name|nome|nome",
        "element|elemento|élément|Element|elemento|elemento",
        "elements|elementos|éléments|Elemente|elementi|elementos",
        "compound|compuesto|composé|Verbindung|composto|composto",
        "compounds|compuestos|composés|Verbindungen|composti|compostos",
        "properties|propiedades|propriétés|Eigenschaften|proprietà|propriedades",
        "composition|composición|composition|Zusammensetzung|composizione|composição",
        "history|historial|historique|Verlauf|cronologia|histórico",
        "settings|ajustes|paramètres|Einstellungen|impostazioni|configurações",
        "close|cerrar|fermer|schließen|chiudi|fechar",
        "info|información|infos|Info|info|informações",
        "clear|borrar|effacer|löschen|cancella|limpar",
        "reset|restablecer|réinitialiser|zurücksetzen|ripristina|redefinir",
        "skip|omitir|passer|überspringen|salta|pular",
        "enter|introduce|saisissez|eingeben|inserisci|digite",
        "tap|toca|touchez|tippen|tocca|toque",
        "find|buscar|trouver|finden|trova|encontrar",
        "empirical|empírica|empirique|empirisch|empirica|empírica",
        "soluble|soluble|soluble|löslich|solubile|solúvel",
        "insoluble|insoluble|insoluble|unlöslich|insolubile|insolúvel",
        "solubility|solubilidad|solubilité|Löslichkeit|solubilità|solubilidade",
        "unknown|desconocido|inconnu|unbekannt|sconosciuto|desconhecido",
        "charge|carga|charge|Ladung|carica|carga",
        "positive|positiva|positive|positiv|positiva|positiva",
        "negative|negativa|négative|negativ|negativa|negativa",
        "neutral|neutra|neutre|neutral|neutra|neutra",
        "water|agua|eau|Wasser|acqua|água",
        "hydrophilic|hidrófilo|hydrophile|hydrophil|idrofilo|hidrofílico",
        "hydrophobic|hidrófobo|hydrophobe|hydrophob|idrofobo|hidrofóbico",
        "lipophilic|lipófilo|lipophile|lipophil|lipofilo|lipofílico",
        "amphiphilic|anfifílico|amphiphile|amphiphil|anfifilico|anfifílico",
        "philicity|filicidad|philicité|Philie|filicità|filicidade",
        "highly|muy|très|stark|molto|muito",
        "slightly|ligeramente|légèrement|leicht|leggermente|ligeiramente",
        "period|periodo|période|Periode|periodo|período",
        "group|grupo|groupe|Gruppe|gruppo|grupo",
        "description|descripción|description|Beschreibung|descrizione|descrição",
        "occurrences|apariciones|occurrences|Vorkommen|occorrenze|ocorrências",
        "atom|átomo|atome|Atom|atomo|átomo",
        "atoms|átomos|atomes|Atome|atomi|átomos",
        "bond|enlace|liaison|Bindung|legame|ligação",
        "bonds|enlaces|liaisons|Bindungen|legami|ligações",
        "ring|anillo|cycle|Ring|anello|anel",
        "rings|anillos|cycles|Ringe|anelli|anéis",
        "center|centro|centre|Zentrum|centro|centro",
        "centers|centros|centres|Zentren|centri|centros",
        "hydrogen|hidrógeno|hydrogène|Wasserstoff|idrogeno|hidrogênio",
        "carbon|carbono|carbone|Kohlenstoff|carbonio|carbono",
        "oxygen|oxígeno|oxygène|Sauerstoff|ossigeno|oxigênio",
        "nitrogen|nitrógeno|azote|Stickstoff|azoto|nitrogênio",
        "sodium|sodio|sodium|Natrium|sodio|sódio",
        "chlorine|cloro|chlore|Chlor|cloro|cloro",
        "keyboard|teclado|clavier|Tastatur|tastiera|teclado",
        "mode|modo|mode|Modus|modalità|modo",
        "switch|cambiar|changer|wechseln|cambia|alternar",
        "page|página|page|Seite|pagina|página",
        "pages|páginas|pages|Seiten|pagine|páginas",
        "language|idioma|langue|Sprache|lingua|idioma",
        "theme|tema|thème|Design|tema|tema",
        "order|orden|ordre|Reihenfolge|ordine|ordem",
        "random|aleatorio|aléatoire|zufällig|casuale|aleatório",
        "source|fuente|source|Quelle|fonte|fonte",
        "decimal|decimales|décimales|Dezimal|decimali|decimais",
        "places|posiciones|places|Stellen|posizioni|casas",
        "tutorial|tutorial|tutoriel|Anleitung|tutorial|tutorial",
        "replay|repetir|rejouer|wiederholen|ripeti|repetir",
        "review|reseña|avis|Bewertung|recensione|avaliação",
        "upgrade|mejorar|passer à la version supérieure|upgraden|aggiorna|atualizar",
        "translation|traducción|traduction|Übersetzung|traduzione|tradução",
        "complete|completa|terminée|abgeschlossen|completata|concluída",
        "network|red|réseau|Netzwerk|rete|rede",
        "error|error|erreur|Fehler|errore|erro",
        "missing|falta|manquant|fehlt|mancante|faltando",
        "found|encontrado|trouvé|gefunden|trovato|encontrado",
        "examples|ejemplos|exemples|Beispiele|esempi|exemplos",
        "samples|muestras|échantillons|Proben|campioni|amostras",
        "number|número|nombre|Zahl|numero|número",
        "value|valor|valeur|Wert|valore|valor",
        "ratio|proporción|rapport|Verhältnis|rapporto|proporção",
        "searching|buscando|recherche|suche|ricerca|pesquisando",
        "default|predeterminado|par défaut|Standard|predefinito|padrão",
        "system|sistema|système|System|sistema|sistema",
        "light|claro|clair|hell|chiaro|claro",
        "dark|oscuro|sombre|dunkel|scuro|escuro",
        "acknowledgements|agradecimientos|remerciements|Danksagungen|ringraziamenti|agradecimentos",
        "exit|salir|quitter|beenden|esci|sair",
        "yes|sí|oui|ja|sì|sim",
        "please|por favor|s'il vous plaît|bitte|per favore|por favor",
        "not|no|pas|nicht|non|não",
        "and|y|et|und|e|e",
        "or|o|ou|oder|o|ou",
        "for|para|pour|für|per|para",
        "with|con|avec|mit|con|com",
        "from|de|de|von|da|de",
        "of|de|de|von|di|de",
        "to|a|à|zu|a|para",
        "is|es|est|ist|è|é",
        "this|este|ce|dieses|questo|este",
        "your|tu|votre|dein|tuo|seu",
        "ok|aceptar|OK|OK|OK|OK",
    };

    private static final Map<String, Map<String, String>> DICTIONARIES = new HashMap<>();

    private WordList() {
    }

    /** The column of a language code, or -1 when the list doesn't cover it. */
    static int column(String language) {
        return language == null ? -1 : LANGUAGES.indexOf(language.toLowerCase(Locale.ROOT));
    }

    /** Lower-case source text to target text, for two columns. */
    static synchronized Map<String, String> dictionary(int from, int to) {
        // Each pair of columns is built once and cached under a key such as "0>3" for English to
        // German, and synchronized guards the shared map. The arguments from and to must be 0 to
        // 5, because the -1 that column returns would throw here.
        String key = from + ">" + to;
        Map<String, String> dictionary = DICTIONARIES.get(key);
        if (dictionary == null) {
            dictionary = new HashMap<>();
            for (String row : ROWS) {
                String[] cells = row.split("\\|");
                // Keys are the source cell in lower case with Locale.ROOT, while targets keep
                // their case, so English to German maps "molar mass" to "Molmasse". A source word
                // found in two rows keeps the later row: Spanish "de" goes to Italian "di" from
                // the "of" row, not "da" from the "from" row.
                dictionary.put(cells[from].toLowerCase(Locale.ROOT), cells[to]);
            }
            DICTIONARIES.put(key, dictionary);
        }
        return dictionary;
    }
}
