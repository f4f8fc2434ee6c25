package app.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.map.michael.chemistry.BuildConfig
import java.util.HashSet

/**
 * Observes a Boolean flag. When it turns true, queues every string lookup the UI needs, each
 * paired with a callback object that receives the text. A false value does nothing.
 */
class SymbolLoadObserver(
    val context: Context,
    val skippedIds: HashSet<Int>,
    val activity: AlertDialog,
    val onLoaded: () -> Unit
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            PageRegistry.isBusy.removeObserver(this)

            // the shared strings are queued only once, together with the first history item
            PageRegistry.items.forEachIndexed { id, historyItem ->
                val stringSetter = TranslationManager
                // Every history item adds its key to pendingCids, one add per item, whatever its
                // names or description hold.
                TranslationManager.pendingCids.add(historyItem.pubChem.dbKey)
                // One request per name. SetPubChemName is built with the name's index, so each
                // result is tied to the slot it was read from.
                for (name in historyItem.pubChem.names.indices) {
                    stringSetter.translateWhenReady(
                        context,
                        historyItem.pubChem.names[name],
                        SetPubChemName(historyItem, name))
                }
                // A null description queues nothing for that item.
                historyItem.pubChem.description?.let { string ->
                    stringSetter.translateWhenReady(context, string, SetDescriptionLambda(historyItem))
                }
                // Only index 0 enters this block. With an empty history, none of the disclaimer,
                // shared strings or preference save are queued, and only the call after the loop
                // still happens.
                if (id == 0) {
                    // Queued after the first item's own names and description, ahead of every
                    // shared string, and it carries onLoaded.
                    TranslationManager.translateWhenReady(context, "", DisclaimerDialogAction(activity,
                        context,
                        onLoaded))

                    val skippedIds = skippedIds
                    // Each call pairs one key with one setter, and the order of these lines is the
                    // order they are queued.
                    stringSetter.translateWhenReady(context, AppStrings.strings.emptyHistoryText, SetSettingALambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.themeSetting, ThemeSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.elementOrderSetting, ElementOrderSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.invertElementOrderSetting, invertElementOrderSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.massesSourceSetting, SettingsStringSetter1)
                    stringSetter.translateWhenReady(context, AppStrings.strings.massDecimalPlacesSetting, SetText2)
                    stringSetter.translateWhenReady(context, AppStrings.strings.percentDecimalPlacesSetting, PercentDecimalPlacesSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.randomSourceSetting, SetRandomSourceSettingLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.elementUsesSetting, SettingsStringSetter2)
                    stringSetter.translateWhenReady(context, AppStrings.strings.keyboardLayoutSetting, KeyboardLayoutSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.replayTutorial, PrefStringSetter6)
                    stringSetter.translateWhenReady(context, AppStrings.strings.acknowledgementsLink, SettingsStringSetter3)
                    stringSetter.translateWhenReady(context, AppStrings.strings.leaveReview, LeaveReviewSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.referencesLabel, SetReferencesLabelLambda())
                    stringSetter.translateWhenReady(context, AppStrings.strings.moreFromMe, SettingsStringSetter4)
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrogenBondDonor, HydrogenBondDonorSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrogenBondDonors, HydrogenBondDonorsSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrogenBondAcceptor, HydrogenBondAcceptorSetter())
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrogenBondAcceptors, SetHydrogenBondAcceptorsLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.rotatableBond, SetSettingN0Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.rotatableBonds, StringSettingSetter7)
                    stringSetter.translateWhenReady(context, AppStrings.strings.covalentBond, SetText0)
                    stringSetter.translateWhenReady(context, AppStrings.strings.covalentBonds, SetCovalentBondsLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.planarCenter, SetPlanarCenterLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.planarCenters, SetPlanarCentersLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.anionicCenter, SetAnionicCenterLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.anionicCenters, anionicCentersSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.cationicCenter, CationicCenterSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.cationicCenters, CationicCentersSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.bondRing, BondRingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.bondRings, BondRingsSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrophobicCenter, HydrophobicCenterSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.hydrophobicCenters, SetSettingHydrophobicCentersLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.element, SetSettingElementLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.elementsLabel, PrefStringSetter7)
                    stringSetter.translateWhenReady(context, AppStrings.strings.tetrahedralCenter, TetrahedralCenterSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.tetrahedralCenters, TetrahedralCentersSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.searchingText, SetSearchingTextLambda())
                    stringSetter.translateWhenReady(context, AppStrings.strings.cancelLabel, CancelLabelSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.resetLabel, ResetLabelSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.clearLabel, ClearLabelSetter())
                    stringSetter.translateWhenReady(context, AppStrings.strings.closeButtonText, SetCloseButtonTextLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.exitLabel, SetSettingP1Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.yesPlease, SetSettingQ1Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.exitAppPrompt, StringSettingSetter8)
                    stringSetter.translateWhenReady(context, AppStrings.strings.resetSettingsPrompt, SetText1)
                    stringSetter.translateWhenReady(context, AppStrings.strings.clearHistoryPrompt, SetClearHistoryPromptLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.acknowledgementsTitle, SetAcknowledgementsTitleLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.thankYouMessage, SetThankYouMessageLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.consultantThanks, consultantThanksSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.familyThanks, SummarySetterLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.resetAnimationScale, ResetAnimationScaleSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.animationScaleNotice, AnimationScaleNoticeSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.algorithmUpdated, AlgorithmUpdatedSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.historyClearedNotice, HistoryClearedNoticeSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.compoundDataLabel, CompoundDataLabelSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.elementUsesLabel, SetSettingElementUsesLabelLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.basicMassesLabel, PrefStringSetter1)
                    stringSetter.translateWhenReady(context, AppStrings.strings.officialMassesLabel, PrefStringSetter8)
                    stringSetter.translateWhenReady(context, AppStrings.strings.commonCompoundsLabel, CommonCompoundsLabelSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.iconsCredit, IconsCreditSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.chartsCredit, SetCaptionLambda())
                    stringSetter.translateWhenReady(context, AppStrings.strings.introCredit, IntroCreditSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.inspirationCredit, InspirationCreditSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.translationCredit, TranslationCreditSetter())
                    stringSetter.translateWhenReady(context, AppStrings.strings.everythingElseCredit, SetEverythingElseCreditLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.featureRequest, SetSettingE1Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.lightTheme, StringSettingSetter1)
                    stringSetter.translateWhenReady(context, AppStrings.strings.darkTheme, StringSettingSetter9)
                    stringSetter.translateWhenReady(context, AppStrings.strings.systemDefaultTheme, SetSystemDefaultThemeLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.formulaLabel, SetFormulaLabelLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.valueLabel, SetValueLabelLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.atomicNumberLabel, atomicNumberLabelSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.commonCompoundsTitle, commonCompoundsTitleSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.databaseLabel, TitleSetterLambda)
                    // Only the "free" flavor queues these six. Other builds never request them.
                    if (BuildConfig.FLAVOR == "free") {
                        stringSetter.translateWhenReady(context, AppStrings.strings.upgradeLabel, UpgradeLabelSetter)
                        stringSetter.translateWhenReady(context, AppStrings.strings.proLabel, ProLabelSetter)
                        stringSetter.translateWhenReady(context, AppStrings.strings.noAdsLabel, NoAdsLabelSetter)
                        stringSetter.translateWhenReady(context, AppStrings.strings.findEmpiricalFromSamples, FindEmpiricalFromSamplesSetter)
                        stringSetter.translateWhenReady(context, AppStrings.strings.supportMe, SetSettingSupportMeLambda)
                        stringSetter.translateWhenReady(context, AppStrings.strings.upgradeDescription, PrefStringSetter2)
                    }
                    // justNow sits outside the flavor check, so every build queues it.
                    stringSetter.translateWhenReady(context, AppStrings.strings.justNow, PrefStringSetter9)

                    // Indexes come from Element.symbols, so names, descriptions, occurrences and ionLabels
                    // must each be at least that long or the lookup throws
                    // IndexOutOfBoundsException. For 10 symbols with skippedIds {3, 7}, 8 elements
                    // are queued, 32 calls in all.
                    for (elementID in Element.symbols.indices) {
                        // A skipped id queues none of its four strings.
                        if (!skippedIds.contains(elementID)) {
                            // All four setters for an element are built with the same elementID as
                            // the text they go with.
                            stringSetter.translateWhenReady(
                                context, AppStrings.stateHolder.names[elementID], IndexedNameSetterLambda(elementID)
                            )
                            stringSetter.translateWhenReady(
                                context, AppStrings.stateHolder.descriptions[elementID], ArraySlotSetter(elementID)
                            )
                            stringSetter.translateWhenReady(
                                context, AppStrings.stateHolder.occurrences[elementID], SetDataIndexLambda(elementID)
                            )
                            stringSetter.translateWhenReady(
                                context, AppStrings.stateHolder.ionLabels[elementID], IndexedIonLabelSetter(elementID)
                            )
                        }
                    }

                    // Input error messages are queued only after every per-element string.
                    stringSetter.translateWhenReady(context, AppStrings.strings.notAllowed, NotAllowedSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.forRandomOr, ForRandomOrSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.forExamples, ForExamplesSetter())
                    stringSetter.translateWhenReady(context, AppStrings.strings.onlyOneCharge, SetSettingU1Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.onlyOneHydrate, StringSettingSetter2)
                    stringSetter.translateWhenReady(context, AppStrings.strings.noCompoundError, StringSettingSetter10)
                    stringSetter.translateWhenReady(context, AppStrings.strings.noCompoundAfterDot, SetText3)
                    stringSetter.translateWhenReady(context, AppStrings.strings.noCompoundBeforeDot, SetNoCompoundBeforeDotLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.mustBeThreeDigits, SetMustBeThreeDigitsLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.cantHaveZero, SetCantHaveZeroLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.notAnElement, notAnElementSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.tooManyElements, tooManyElementsSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.emptyParenthesis, EmptyParenthesisSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingOpenParen, SetSettingE2Lambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingOpenParenSecond, StringSettingSetter6)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingCloseParen, StoreStringSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingCloseParenSecond, SetMissingCloseParenSecondLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingWaterInHydrate, SetMissingWaterInHydrateLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.invalidInput, SetInvalidInputLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.notFound, SetNotFoundLambda)
                    stringSetter.translateWhenReady(context, AppStrings.strings.networkTimeout, networkTimeoutSetter)
                    // StringSettingSetter writes networkError, so this key and its target match.
                    stringSetter.translateWhenReady(context, AppStrings.strings.networkError, StringSettingSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.noInternet, NoInternetSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.formulaNotFound, FormulaNotFoundSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.missingSamples, MissingSamplesSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.erroneousSamples, ErroneousSamplesSetter)
                    stringSetter.translateWhenReady(context, AppStrings.strings.onlyOneElement, SetSettingOnlyOneElementLambda)

                    // Queued last in this block. The names and descriptions of items after the
                    // first are still queued after it.
                    stringSetter.translateWhenReady(context, "", SavePreferencesLambda(context))
                }
            }

            // Queued once per true value, after all items, so it is queued even when the history
            // is empty.
            TranslationManager.translateWhenReady(context, "", PubChemNameIndexer(context))
        }
    }
}
