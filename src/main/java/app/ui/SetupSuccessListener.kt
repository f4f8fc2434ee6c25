/*
 * Runs once a Task succeeds: it marks the translation model as downloaded and queues every UI
 * string for translation, each paired with its own setter. It then queues the name, description,
 * occurrence and ion label of each chosen element. It collects their indices and watches
 * PageRegistry.isBusy through SymbolLoadObserver. The dialog and end callback are not used here;
 * they are only passed to that observer, which receives them together with the indices.
 */
package app.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The context must be an AppCompatActivity, since onSuccess casts it; elms decides which element
 * entries are translated, and dialogHost and doOnEnd are only handed on to SymbolLoadObserver.
 */
class SetupSuccessListener(
    private val context: Context,
    private val elms: List<Element>,
    private val dialogHost: AlertDialog,
    private val doOnEnd: () -> Unit,
) : OnSuccessListener<Void> {
    /**
     * The Task result is Void and carries no value, so the parameter is ignored; all work is
     * driven by the constructor arguments.
     */
    override fun onSuccess(void: Void?) {
        // The flag is set first, so it already reads true when the translation requests below are
        // made.
        TranslationManager.modelDownloaded.value = true
        // Queue translation of every UI string, then of the strings of each chosen element
        TranslationManager.translateWhenReady(context, AppStrings.strings.welcomeTo, WelcomeToSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.tapToContinue, TapToContinueSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.happyCalculating, HappyCalculatingSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.tapToEnter, tapToEnterSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.skip, SkipSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.enterFormulaHint, EnterFormulaHintSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.switchKeyboardHint, SwitchKeyboardHintSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.massPageInfo, MassPageInfoSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.molePageInfo, MolePageInfoSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.elementPageInfo, ElementPageInfoSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.closeKeyboardHint, CloseKeyboardHintSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.tapLayoutsHint, TapLayoutsHintSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.tapHeaderHint, TapHeaderHintSetter)
        // Some setters are shared objects and others, like this one, are new instances built for
        // the call; when adding a string, keep it paired with the setter for that same label.
        TranslationManager.translateWhenReady(context, AppStrings.strings.replayTutorialHint, SetReplayTutorialHintLambda())
        TranslationManager.translateWhenReady(context, AppStrings.strings.tryTheseLabel, TryTheseLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.switchModeLabel, SwitchModeLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.closeLabel, CloseLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.infoLabel, InfoLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.settingsLabel, SetSettingsLabelLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.historyLabel, HistoryLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.massRatio, MassRatioSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.findEmpirical, FindEmpiricalSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.featuresLabel, SetFeaturesLabelLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.molarMass, SetMolarMassLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.massPercent, SetMassPercentLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.empiricalFormula, empiricalFormulaSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.molePercent, molePercentSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.elementsTitle, ElementsTitleSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.propertiesTitle, PropertiesTitleSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.bakingSoda, BakingSodaSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.soluble, SolubleSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.slightlySoluble, SlightlySolubleSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.waterReactive, WaterReactiveSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.insoluble, InsolubleSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.unknownSolubility, UnknownSolubilitySetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.positive, PositiveSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.negative, NegativeSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.neutral, SetNeutralLambda())
        TranslationManager.translateWhenReady(context, AppStrings.strings.chargeLabel, ChargeLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.philicityLabel, PhilicityLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.unknownPhilicity, UnknownPhilicitySetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.highlyHydrophilic, HighlyHydrophilicSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.hydrophilic, HydrophilicSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.amphiphilic, AmphiphilicSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.slightlyLipophilic, SlightlyLipophilicSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.lipophilic, LipophilicSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.highlyLipophilic, SetHighlyLipophilicLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.formulaMode, SetFormulaModeLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.nameMode, SetNameModeLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.enterFormulaPrompt, enterFormulaPromptSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.enterNamePrompt, EnterNamePromptSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.massComposition, MassCompositionSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.molarComposition, MolarCompositionSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.elementalComposition, ElementalCompositionSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.chemicalProperties, ChemicalPropertiesSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.periodLabel, PeriodLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.groupLabel, GroupLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.descriptionLabel, DescriptionLabelSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.oxidationStates, OxidationStatesSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.electronConfiguration, ElectronConfigurationSetter)
        // Last of the fixed UI strings; only the element entries in elms are queued by the loop
        // below.
        TranslationManager.translateWhenReady(context, AppStrings.strings.occurrences, SetOccurrencesLambda())

        // A set, so repeated elements give one index: elms with indices 1, 1 and 8 yield {1, 8},
        // although index 1 still has its four requests queued twice, twelve requests in all.
        val indices = hashSetOf<Int>()
        elms.forEach {
            indices.add(it.index)
            // The one index picks from all four tables, so names, descriptions, occurrences and
            // ionLabels must line up entry for entry per element.
            TranslationManager.translateWhenReady(context, AppStrings.stateHolder.names[it.index], IndexedNameSetterLambda(it.index))
            TranslationManager.translateWhenReady(context, AppStrings.stateHolder.descriptions[it.index], IndexedDescriptionSetter(it.index))
            TranslationManager.translateWhenReady(context, AppStrings.stateHolder.occurrences[it.index], IndexedOccurrenceSetter(it.index))

            // The fourth request for the same index, so each element in elms queues exactly four
            // translations.
            TranslationManager.translateWhenReady(context, AppStrings.stateHolder.ionLabels[it.index], SetIonLabelLambda(it.index))
        }

        // The atom labels and the closing dialog strings are queued after all element strings.
        TranslationManager.translateWhenReady(context, AppStrings.strings.atom, SetAtomLambda)
        TranslationManager.translateWhenReady(context, AppStrings.strings.atoms, AtomsSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.translationComplete, TranslationCompleteSetter)
        TranslationManager.translateWhenReady(context, AppStrings.strings.okLabel, OkLabelSetter)


        // The cast fails with an exception if the context is not an AppCompatActivity; it also
        // smart-casts context, so it can serve as the lifecycle owner below.
        with(context as AppCompatActivity) {
            with(PageRegistry.isBusy) {
                // Registered only after all translation requests are queued, and bound to the
                // activity's lifecycle; SymbolLoadObserver gets the element indices, the dialog
                // and doOnEnd.
                observe(context, SymbolLoadObserver(context, indices, dialogHost, doOnEnd))
            }
        }
    }
}
