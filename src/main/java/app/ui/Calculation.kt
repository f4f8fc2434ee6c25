/*
 * Derives chemistry data from a formula string while the object is built, and property
 * initializers run top to bottom. The charge is removed first and missing counts of 1 are filled
 * in. Parenthesis multipliers and hydrate coefficients are then folded into the counts, and the
 * counts are summed per element. From that element map it builds ordered formula strings, the
 * mass, mass and mole fractions, the empirical formula and a ChemData lookup. charge, gcd and
 * massData are written by later initializers, so code that reads them must stay below the code
 * that writes them.
 */
package app.ui

import com.map.brilavio.SearchMode
import kotlin.random.Random

/**
 * time and dbKey default to the creation time and a random Long. apMass is passed unchanged to
 * every Element.massOf call.
 */
data class Calculation(
    val formula: String,
    val userInput: String,
    val userMode: SearchMode,
    var time: Long = System.currentTimeMillis(),
    val dbKey: Long = Random.nextLong(),
    val rand: Boolean = false,
    val apMass: Boolean = true
) {
    val parsedFormula = ActivityUtils.formulaRegex.findAll(formula).map { it.value }.toMutableList()

    /**
     * Both stay "0" for a neutral formula. The neutralFormula initializer overwrites them, so they
     * must be declared above it, or their defaults would replace the parsed charge.
     */
    var charge = "0"
    var chargeWithOnes = "0"

    /**
     * Keeps every token without + or −. If several tokens carry a sign, the last one becomes the
     * charge. A bare sign gets an explicit 1, so "+" becomes "+1", while a longer charge token is
     * kept as it is.
     */
    val neutralFormula = run {
        val list = mutableListOf<String>()
        for (token in parsedFormula) {
            if (token.contains(Regex("[+−]"))) {
                charge = token.replace('−', '−')
                chargeWithOnes = if (charge.length == 1 && charge != "0") "${charge}1" else charge + ""
            } else list.add(token)
        }
        list
    }

    /**
     * Inserts "1" after each token starting with an uppercase letter that is not followed by a
     * count token. For example, C, O, 2 becomes C, 1, O, 2, so later steps can read the tokens as
     * symbol/count pairs.
     */
    val oneFormula = run {
        val list = mutableListOf<String>()
        var i = 0
        while (i < neutralFormula.size) {
            list.add(neutralFormula[i])
            if (neutralFormula[i].matches(Regex("[A-Z].*"))) {
                if (i + 1 <= neutralFormula.lastIndex && neutralFormula[i + 1].matches(Regex("[0-9.].*"))) {
                    // element followed by number → keep going
                } else {
                    list.add("1")
                }
            }
            i++
        }
        list
    }

    /**
     * startIndex is the position of the "(" token, endIndex is the position of the closing token,
     * and sub is the multiplier parsed from that closing token.
     */
    data class ParenData(val startIndex: Int, val endIndex: Int, val sub: Double)

    val noParenFormula = run {
        // Collects every parenthesized group (start, end and multiplier), one list per nesting depth
        val parenMap = run {
            val map = mutableListOf(mutableListOf<ParenData>())
            // Scanning from right to left meets each closing token before its "(", so the
            // multiplier is stored first with start -1. Each closing token goes one level deeper,
            // and a depth seen for the first time gets a new list. Each "(" patches the last group
            // at the current depth and steps back out.
            var index = oneFormula.lastIndex
            var scopeCount = -1
            while (index >= 0) {
                if (oneFormula[index].startsWith(")")) {
                    scopeCount++
                    map.getOrNull(scopeCount)?.add(ParenData(-1, index,
                        ActivityUtils.parseNumber(oneFormula[index])))
                        ?: map.add(mutableListOf(ParenData(-1, index,
                            ActivityUtils.parseNumber(oneFormula[index]))))
                } else if (oneFormula[index] == "(") {
                    map[scopeCount][map[scopeCount].lastIndex] =
                        ParenData(index, map[scopeCount][map[scopeCount].lastIndex].endIndex,
                            map[scopeCount][map[scopeCount].lastIndex].sub)
                    scopeCount--
                }
                index--
            }
            map
        }

        /**
         * Every count strictly between a group's "(" and its closing token is multiplied in place.
         * A nested count is scaled once per enclosing group, so a 1 inside (..)2 inside (..)3 ends
         * as 6.0. With no parentheses, only the empty depth-0 list exists and nothing changes.
         */
        for (i in parenMap.asReversed()) // iterate from last element to the first
            for (item in i)
                for (itemIndex in item.startIndex until item.endIndex)
                    if (oneFormula[itemIndex].matches(Regex("[0-9.].*")))
                        oneFormula[itemIndex] = (ActivityUtils.parseNumber(oneFormula[itemIndex]) * item.sub).toString()

        /**
         * Drops every parenthesis token, including the closing one, whose multiplier has already
         * been applied. Ca, 1, (, O, 1, H, 1, )2 becomes Ca1O2.0H2.0.
         */
        oneFormula.filter { !it.contains(Regex("[()]")) }.joinToString("")
    }

    val noHydrateFormula = noParenFormula.split("•").toMutableList()

    /**
     * When trimming, a hydrate coefficient is dropped without scaling. elementMap, distFormula
     * and mass include the coefficient.
     */
    val trimFormula = expandFormula(noHydrateFormula, true)

    /**
     * Here the coefficient scales the counts, so a hydrate part 5H2O1 contributes H 10.0 and O
     * 5.0.
     */
    val distFormula = expandFormula(noHydrateFormula, false)
    val elementMap = parseElements(distFormula)

    val molecularFormula = buildFormula(elementMap, false)
    val molecularWithOnes = buildFormula(elementMap, true)

    val elementMapMass = parseElements(distFormula)
    val mass = averageMass(elementMapMass)

    /**
     * The parts are appended into one flat list, so a symbol can appear once per part, and
     * parseElements adds those occurrences together. A part without a leading number is copied
     * unchanged.
     */
    fun expandFormula(list: MutableList<String>, trim: Boolean): MutableList<String> {
        val expanded = mutableListOf<String>()
        list.forEach { formulaItem ->
            // A leading coefficient is dropped; unless trimming, it multiplies every following number
            val parsed = Regex("[A-Za-z]+|[0-9.]+|.").findAll(formulaItem).map { it.value }.toList()
            // For the part 5H2O1, the 5 is dropped. Without trim, 2 and 1 become 10.0 and 5.0;
            // with trim, they stay 2 and 1.
            if (parsed[0].matches(Regex("[0-9.]+"))) {
                val num = ActivityUtils.parseNumber(parsed[0])
                for (i in 1..parsed.lastIndex) {
                    val value = if (trim) parsed[i] else if (parsed[i]
                        .matches(Regex("[0-9.]+"))
                    ) (ActivityUtils.parseNumber(parsed[i]) * num).toString() else parsed[i]
                    expanded.add(value)
                }
            } else expanded.addAll(parsed)
        }
        return expanded
    }

    /**
     * If carbon is present, C is written first, then H, then the other symbols from the
     * alphabetically sorted map; otherwise every symbol is written alphabetically. A count of
     * exactly 1.0 is left out unless withOnes is set. The charge is appended with − turned into -,
     * which is the character propData splits on.
     */
    fun buildFormula(elements: Map<Int, Double>, withOnes: Boolean): String {
        var builder = StringBuilder()
        val sortedList = elements.map { Element.symbols[it.key] to it.value }.toMap().toSortedMap()
        var containsCHydrogen = false
        if (sortedList.containsKey("C")) {
            containsCHydrogen = true
            builder.append("C")
            if (sortedList["C"] != 1.0 || withOnes) builder.append(ActivityUtils.decimalFormat.format(sortedList["C"]))
            if (sortedList.containsKey("H")) {
                builder.append("H")
                if (sortedList["H"] != 1.0 || withOnes) builder.append(ActivityUtils.decimalFormat.format(sortedList["H"]))
            }
        }
        sortedList.forEach { (element, count) ->
            if (containsCHydrogen && (element == "H" || element == "C"))
                return@forEach
            builder.append(element)
            if (count != 1.0 || withOnes) builder.append(ActivityUtils.decimalFormat.format(count))
        }
        if (charge != "0") {
            builder.append(charge.replace("−", "-"))
        }
        return builder.toString()
    }

    /**
     * Reads the list as alternating symbol and count, so it needs an even length with a number at
     * every odd position. Counts for a repeated symbol, such as H from two hydrate parts, are
     * added. Keys are positions in Element.symbols.
     */
    fun parseElements(list: MutableList<String>): Map<Int, Double> {
        val map = mutableMapOf<Int, Double>()
        for (i in 0..list.size - 1 step 2) {
            val index = Element.symbols.indexOf(list[i])
            if (map.containsKey(index)) {
                val prev = map[index]!!
                map[index] = prev + list[i + 1].toDouble()
            } else map[index] = list[i + 1].toDouble()
        }
        return map
    }

    fun averageMass(map: Map<Int, Double>): Double {
        var sum = 0.0
        for ((elementIndex, count) in map) {
            sum += count * Element.massOf(elementIndex, apMass)
        }
        return sum
    }

    val massData: MassData

    var gcd = 1

    val empiricalMap = run {
        // Counts are truncated to Int before gcdOf sees them, so a fractional count loses its
        // fraction. If gcdOf returns 6 for counts 6, 12, 6, the empirical counts become 1, 2, 1.
        val valuesGCD = elementMap.values.map(Double::toInt)
        gcd = ActivityUtils.gcdOf(valuesGCD)
        var elementIndex = 0
        elementMap.map { entry ->
            Element(entry.key + 1, elementIndex).also { ++elementIndex } to
                    (entry.value / gcd).toInt()
        }.toMap()
    }

    /**
     * Init blocks and initializers run in declaration order, so this block runs after empiricalMap
     * and before moleData, and it must assign massData before anything reads it.
     */
    init {
        // Uses the same map and flag as mass, so this total equals mass. Each element's share is
        // its count times its mass over this total; for example, 2.0 out of 18.0 gives about
        // 0.111.
        val atomicWeights = averageMass(elementMap)

        massData = MassData(mass,
            arrayListOf<CompData>().apply {
                var index = 0
                addAll<CompData>(
                    elementMap.map {
                        CompData(
                            (it.key + 1).toString(),
                            Element.symbols[it.key],
                            index++,
                            it.value * Element.massOf(it.key, apMass) / atomicWeights
                        )
                    }
                )
            }
        )
    }

    val moleData = run {
        // Fractions use the empirical counts, so counts 1, 2, 1 give atomCount 4 and fractions
        // 0.25, 0.5, 0.25. Multiplying by 1.0 avoids integer division.
        val atomCount = empiricalMap.values.sum()
        var elementIndex = 0
        var compList = arrayListOf<CompData>().apply {
            addAll<CompData>(
                empiricalMap.map {
                    CompData(
                        it.key.atomNum.toString(),
                        Element.symbols[it.key.index],
                        elementIndex++,
                        it.value * 1.0 / atomCount
                    )
                }
            )
        }
        MoleData(empiricalMap, charge, compList, gcd)
    }

    val elmsData = ElmsData(mutableListOf<Element>().also { elements ->
        var index = 0;
        for (i in elementMap)
            elements.add(Element(i.key + 1, index++))
    })

    /**
     * Tries ion pairs first, then single ions for charged formulas with at most three elements,
     * then ChemData.molecules for neutral formulas. The first full match wins, and "" means no
     * match. Matching uses substrings of molecularWithOnes, which is why every count must be
     * written out.
     */
    val propData = PropData(
        when (elementMap.size) {
            in 0..5 -> run { // only formulas with at most five elements are looked up
                for ((anionIndex, anion) in ChemData.anions.withIndex()) {

                    cationsLoop@ for ((cationIndex, cation) in ChemData.cations.withIndex()) {
                        var molecularWithOnesVar = molecularWithOnes
                        var found = true
                        // lcm is the least common multiple of the two charges. For a +2
                        // cation and a −1 anion it is 2, so the cation needs 1 unit and the anion
                        // 2 units.
                        val chargeProduct = cation.second * anion.second
                        val chargeGcd = ActivityUtils.gcd(anion.second, cation.second)
                        val lcm = chargeProduct / chargeGcd
                        // If a cation symbol is missing from the formula, the search moves to the
                        // next cation. If an anion symbol is missing, the cation loop ends and the
                        // search moves to the next anion.
                        for (compU in cation.first) {
                            if (molecularWithOnes.contains(compU.first)) {
                                for (compL in anion.first) {
                                    if (molecularWithOnes.contains(compL.first)) {
                                        // With integer counts, a cation charge of 2 and an anion
                                        // charge of 1 give an lcm of 2. The anion part (Cl, 1)
                                        // then yields Cl2 and the cation part (Mg, 1) yields Mg1.
                                        // For Cl2Mg1, both are cut out, the copy becomes empty,
                                        // and the flag for that pair is returned.
                                        val subU = compL.first + compL.second * lcm / anion.second
                                        val subL = compU.first + compU.second * lcm / cation.second
                                        molecularWithOnesVar = molecularWithOnesVar.replace(subU, "")
                                        molecularWithOnesVar = molecularWithOnesVar.replace(subL, "")
                                        // found stays true only while every piece built so far
                                        // appears in the original string. The first miss skips to
                                        // the next cation, whose copy starts fresh from
                                        // molecularWithOnes.
                                        found = if (found && (subU in molecularWithOnes && subL in molecularWithOnes))
                                            true
                                        else
                                            false
                                        if (!found)
                                            continue@cationsLoop
                                    } else break@cationsLoop
                                }
                            } else continue@cationsLoop
                        }
                        if (found && molecularWithOnesVar.isEmpty())
                            return@run ChemData.flags[cationIndex][anionIndex]
                    }
                }

                // For a single ion, chargeWithOnes must equal the sign plus the ion's charge. The
                // charge suffix is split off before parts are cut out, and each part must also
                // appear in the full formula.
                if (charge != "0" && elementMap.size <= 3) {
                    for (anion in ChemData.anions)
                        if ("−" + anion.second == chargeWithOnes) {
                            var molecularWithOnesVar = molecularWithOnes.split("-")[0]
                            // The isName label lets return@isName abandon just this ion, while
                            // return@run leaves the outer run with "s".
                            run isName@{
                                for (element in anion.first) {
                                    val sub = element.first + element.second
                                    molecularWithOnesVar = molecularWithOnesVar.replace(sub, "")
                                    var found = if (sub in molecularWithOnes) true else false
                                    if (!found) return@isName
                                }
                                if (molecularWithOnesVar.isEmpty())
                                    return@run "s"
                            }
                        }

                    for (cation in ChemData.cations)
                        if ("+" + cation.second == chargeWithOnes) {
                            var molecularWithOnesVar = molecularWithOnes.split("+")[0]
                            run isName@{
                                for (element in cation.first) {
                                    molecularWithOnesVar = molecularWithOnesVar.replace(element.first + element.second, "")
                                    var found = if (element.first + element.second in molecularWithOnes) true else false
                                    if (!found) return@isName
                                }
                                if (molecularWithOnesVar.isEmpty())
                                    return@run "s"
                            }
                        }
                }

                // Neutral molecules are matched the same way, but a match returns the molecule's
                // own second value instead of "s".
                if (charge == "0")
                    for (molecule in ChemData.molecules)
                        molecularWithOnes.let { old ->
                            run isName@{
                                var remaining: String = old
                                for (element in molecule.first) {
                                    remaining = remaining.replace(element.first + (element.second), "")
                                    var found: Boolean = if (element.first + element.second in old)
                                        true
                                    else false
                                    if (!found)
                                        return@isName
                                }
                                if (remaining.isEmpty())
                                    return@run molecule.second
                            }
                        }

                ""
            }
            else -> ""
        },
        chargeWithOnes,
    )
}
