package app.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.d_2
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success callback for a task with no result. It sets the model-downloaded flag, queues
 * translation of the fixed UI strings and of each chosen element's strings, then passes the
 * collected element indices on to SymbolLoadObserver.
 */
class SetupSuccessListener(
    private val context: Context,
    private val elms: List<Element>,
    private val dialogHost: d_2,
    private val doOnEnd: () -> Unit,
) : OnSuccessListener<Void> {
    /**
     * The Void parameter carries nothing and is never read.
     */
    override fun onSuccess(void: Void?) {
        // This is set before any translation is queued, so the flag is already true for every
        // request made below.
        managerRef.modelDownloaded.j(true)
        // Queue translation of every UI string, then of the strings of each chosen element
        managerRef.translateWhenReady(context, strgsRef.welcomeTo, SetSettingJLambda)
        managerRef.translateWhenReady(context, strgsRef.tapToContinue, KSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.happyCalculating, LSetter)
        managerRef.translateWhenReady(context, strgsRef.tapToEnter, PrefMSetter)
        managerRef.translateWhenReady(context, strgsRef.skip, ConfigLabelSetter)
        managerRef.translateWhenReady(context, strgsRef.enterFormulaHint, SettingsStringSetter7)
        managerRef.translateWhenReady(context, strgsRef.switchKeyboardHint, CSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.massPageInfo, DSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.molePageInfo, SettingESetter)
        managerRef.translateWhenReady(context, strgsRef.elementPageInfo, PrefStringSetter3)
        managerRef.translateWhenReady(context, strgsRef.closeKeyboardHint, PrefStringSetter10)
        managerRef.translateWhenReady(context, strgsRef.tapLayoutsHint, SetSettingHLambda)
        managerRef.translateWhenReady(context, strgsRef.tapHeaderHint, ConfigIconSetter)
        managerRef.translateWhenReady(context, strgsRef.replayTutorialHint, SetOLambda)
        managerRef.translateWhenReady(context, strgsRef.tryTheseLabel, PSetterLambda)
        managerRef.translateWhenReady(context, strgsRef.switchModeLabel, QSetter)
        managerRef.translateWhenReady(context, strgsRef.closeLabel, RSetter)
        managerRef.translateWhenReady(context, strgsRef.infoLabel, SetTextLambda)
        managerRef.translateWhenReady(context, strgsRef.settingsLabel, SetTLambda)
        managerRef.translateWhenReady(context, strgsRef.historyLabel, StringSettingSetter3)
        managerRef.translateWhenReady(context, strgsRef.massRatio, StringSettingSetter11)
        managerRef.translateWhenReady(context, strgsRef.findEmpirical, SetTextA)
        managerRef.translateWhenReady(context, strgsRef.featuresLabel, SetBLambda)
        managerRef.translateWhenReady(context, strgsRef.molarMass, SetCLambda)
        managerRef.translateWhenReady(context, strgsRef.massPercent, SetDLambda)
        managerRef.translateWhenReady(context, strgsRef.empiricalFormula, PrefESetter)
        managerRef.translateWhenReady(context, strgsRef.molePercent, PrefFSetter)
        managerRef.translateWhenReady(context, strgsRef.elementsTitle, SettingsStringSetter5)
        managerRef.translateWhenReady(context, strgsRef.propertiesTitle, HSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.bakingSoda, SettingA0Setter)
        managerRef.translateWhenReady(context, strgsRef.soluble, InstanceSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.slightlySoluble, JSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.waterReactive, SetSettingKLambda)
        managerRef.translateWhenReady(context, strgsRef.insoluble, PrefStringSetter4)
        managerRef.translateWhenReady(context, strgsRef.unknownSolubility, FirstStringSetter)
        managerRef.translateWhenReady(context, strgsRef.positive, ConfigNameSetter)
        managerRef.translateWhenReady(context, strgsRef.negative, PrimarySettingSetter)
        managerRef.translateWhenReady(context, strgsRef.neutral, SetPLambda)
        managerRef.translateWhenReady(context, strgsRef.chargeLabel, QSetterLambda)
        managerRef.translateWhenReady(context, strgsRef.philicityLabel, UpperRSetter)
        managerRef.translateWhenReady(context, strgsRef.unknownPhilicity, SetSymbolLambda)
        managerRef.translateWhenReady(context, strgsRef.highlyHydrophilic, SetTitleLambda)
        managerRef.translateWhenReady(context, strgsRef.hydrophilic, SetSettingULambda)
        managerRef.translateWhenReady(context, strgsRef.amphiphilic, StringSettingSetter4)
        managerRef.translateWhenReady(context, strgsRef.slightlyLipophilic, StringSettingSetter12)
        managerRef.translateWhenReady(context, strgsRef.lipophilic, SetTextX)
        managerRef.translateWhenReady(context, strgsRef.highlyLipophilic, SetYLambda)
        managerRef.translateWhenReady(context, strgsRef.formulaMode, SetB0Lambda)
        managerRef.translateWhenReady(context, strgsRef.nameMode, SetC0Lambda)
        managerRef.translateWhenReady(context, strgsRef.enterFormulaPrompt, PrefD0Setter)
        managerRef.translateWhenReady(context, strgsRef.enterNamePrompt, SettingsStringSetter6)
        managerRef.translateWhenReady(context, strgsRef.massComposition, VSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.molarComposition, WSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.elementalComposition, SettingXSetter)
        managerRef.translateWhenReady(context, strgsRef.chemicalProperties, YSettingSetter)
        managerRef.translateWhenReady(context, strgsRef.periodLabel, F0SettingSetter)
        managerRef.translateWhenReady(context, strgsRef.groupLabel, SetSettingG0Lambda)
        managerRef.translateWhenReady(context, strgsRef.descriptionLabel, PrefStringSetter5)
        managerRef.translateWhenReady(context, strgsRef.oxidationStates, SecondStringSetter)
        managerRef.translateWhenReady(context, strgsRef.electronConfiguration, SecondarySettingSetter)
        managerRef.translateWhenReady(context, strgsRef.occurrences, SetK0Lambda)

        // A hash set, so an element that appears twice in elms is recorded once. Its strings are
        // still queued once for each time it appears.
        val indices = hashSetOf<Int>()
        elms.forEach {
            indices.add(it.index)
            // The one index picks from all four tables, so nameLabels, cSymbols, dSymbols and
            // ionLabels must line up entry for entry per element.
            managerRef.translateWhenReady(context, nameLabels[it.index], NameSymbolLambda(it.index))
            managerRef.translateWhenReady(context, cSymbols[it.index], CSymbolLambda(it.index))
            managerRef.translateWhenReady(context, dSymbols[it.index], DSymbolLambda(it.index))

            managerRef.translateWhenReady(context, ionLabels[it.index], IonSymbolLambda(it.index))
        }

        // These four strings are queued only after every element's strings.
        managerRef.translateWhenReady(context, strgsRef.atom, SetU0Lambda)
        managerRef.translateWhenReady(context, strgsRef.atoms, SetSettingG0Lambda2)
        managerRef.translateWhenReady(context, strgsRef.translationComplete, StringSettingSetter5)
        managerRef.translateWhenReady(context, strgsRef.okLabel, StringSettingSetter13)


        // The context must really be an AppCompatActivity, or this cast throws ClassCastException.
        with(context as AppCompatActivity) {
            with(isBusy) {
                // doOnEnd is not called here. It is only passed on, together with the index set
                // and dialogHost.
                e(context, SymbolLoadObserver(context, indices, dialogHost, doOnEnd))
            }
        }
    }
}
