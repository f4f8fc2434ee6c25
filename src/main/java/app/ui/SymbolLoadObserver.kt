package app.ui

import android.content.Context
import androidx.appcompat.app.d_2
import androidx.lifecycle.r_2
import com.map.michael.chemistry.BuildConfig
import java.util.HashSet

/**
 * Observes a Boolean flag. When it turns true, queues every string lookup the UI needs, each
 * paired with a callback object that receives the text. A false value does nothing.
 */
class SymbolLoadObserver(
    val context: Context,
    val skippedIds: HashSet<Int>,
    val activity: d_2,
    val onLoaded: () -> Unit
) : r_2 {
    override fun a(value: Any?) {
        // The value must be a non-null Boolean; null or any other type throws ClassCastException
        // here.
        if (value as Boolean) {
            HistoryStore.loaded.i(this)

            // the shared strings are queued only once, together with the first history item
            HistoryStore.items.forEachIndexed { id, historyItem ->
                val stringSetter = ChemLookup.SyncSettingsCompanion
                // Every history item adds its key to pendingCids, one add per item, whatever its
                // names or description hold.
                ChemLookup.pendingCids.add(historyItem.pubChem.dbKey)
                // One request per name. SetPubChemName is built with the name's index, so each
                // result is tied to the slot it was read from.
                for (name in historyItem.pubChem.names.indices) {
                    stringSetter.enqueue(
                        context,
                        historyItem.pubChem.names[name],
                        SetPubChemName(historyItem, name))
                }
                // A null description queues nothing for that item.
                historyItem.pubChem.description?.let { string ->
                    stringSetter.enqueue(context, string, SetDescriptionLambda(historyItem))
                }
                // Only index 0 enters this block. With an empty history, none of the disclaimer,
                // shared strings or preference save are queued, and only the call after the loop
                // still happens.
                if (id == 0) {
                    // Queued after the first item's own names and description, ahead of every
                    // shared string, and it carries onLoaded.
                    ChemLookup.SyncSettingsCompanion.enqueue(context, "", DisclaimerDialogAction(activity,
                        context,
                        onLoaded))

                    val skippedIds = skippedIds
                    // Each call pairs one key with one setter, and the order of these lines is the
                    // order they are queued.
                    stringSetter.enqueue(context, AppStrings.strings.emptyHistoryText, EmptyHistoryTextSetter)
                    stringSetter.enqueue(context, AppStrings.strings.themeSetting, ThemeSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.elementOrderSetting, ElementOrderSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.invertElementOrderSetting, InvertElementOrderSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.massesSourceSetting, MassesSourceSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.massDecimalPlacesSetting, MassDecimalPlacesSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.percentDecimalPlacesSetting, PercentDecimalPlacesSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.randomSourceSetting, RandomSourceSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.elementUsesSetting, ElementUsesSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.keyboardLayoutSetting, KeyboardLayoutSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.replayTutorial, ReplayTutorialSetter)
                    stringSetter.enqueue(context, AppStrings.strings.acknowledgementsLink, AcknowledgementsLinkSetter)
                    stringSetter.enqueue(context, AppStrings.strings.leaveReview, ConfigTitleSetter)
                    stringSetter.enqueue(context, AppStrings.strings.referencesLabel, ReferencesLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.moreFromMe, MoreFromMeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrogenBondDonor, HydrogenBondDonorSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrogenBondDonors, HydrogenBondDonorsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrogenBondAcceptor, HydrogenBondAcceptorSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrogenBondAcceptors, HydrogenBondAcceptorsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.rotatableBond, RotatableBondSetter)
                    stringSetter.enqueue(context, AppStrings.strings.rotatableBonds, RotatableBondsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.covalentBond, CovalentBondSetter)
                    stringSetter.enqueue(context, AppStrings.strings.covalentBonds, CovalentBondsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.planarCenter, PlanarCenterSetter)
                    stringSetter.enqueue(context, AppStrings.strings.planarCenters, PlanarCentersSetter)
                    stringSetter.enqueue(context, AppStrings.strings.anionicCenter, AnionicCenterSetter)
                    stringSetter.enqueue(context, AppStrings.strings.anionicCenters, AnionicCentersSetter)
                    stringSetter.enqueue(context, AppStrings.strings.cationicCenter, CationicCenterSetter)
                    stringSetter.enqueue(context, AppStrings.strings.cationicCenters, CationicCentersSetter)
                    stringSetter.enqueue(context, AppStrings.strings.bondRing, BondRingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.bondRings, BondRingsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrophobicCenter, HydrophobicCenterSetter)
                    stringSetter.enqueue(context, AppStrings.strings.hydrophobicCenters, HydrophobicCentersSetter)
                    stringSetter.enqueue(context, AppStrings.strings.element, ElementSetter)
                    stringSetter.enqueue(context, AppStrings.strings.elementsLabel, ElementsLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.tetrahedralCenter, TetrahedralCenterSetter)
                    stringSetter.enqueue(context, AppStrings.strings.tetrahedralCenters, ConfigSubtitleSetter)
                    stringSetter.enqueue(context, AppStrings.strings.searchingText, SearchingTextSetter)
                    stringSetter.enqueue(context, AppStrings.strings.cancelLabel, CancelLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.resetLabel, ResetLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.clearLabel, ClearLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.closeButtonText, CloseButtonTextSetter)
                    stringSetter.enqueue(context, AppStrings.strings.exitLabel, ExitLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.yesPlease, YesPleaseSetter)
                    stringSetter.enqueue(context, AppStrings.strings.exitAppPrompt, ExitAppPromptSetter)
                    stringSetter.enqueue(context, AppStrings.strings.resetSettingsPrompt, ResetSettingsPromptSetter)
                    stringSetter.enqueue(context, AppStrings.strings.clearHistoryPrompt, ClearHistoryPromptSetter)
                    stringSetter.enqueue(context, AppStrings.strings.acknowledgementsTitle, AcknowledgementsTitleSetter)
                    stringSetter.enqueue(context, AppStrings.strings.thankYouMessage, ThankYouMessageSetter)
                    stringSetter.enqueue(context, AppStrings.strings.consultantThanks, ConsultantThanksSetter)
                    stringSetter.enqueue(context, AppStrings.strings.familyThanks, FamilyThanksSetter)
                    stringSetter.enqueue(context, AppStrings.strings.resetAnimationScale, ResetAnimationScaleSetter)
                    stringSetter.enqueue(context, AppStrings.strings.animationScaleNotice, AnimationScaleNoticeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.algorithmUpdated, AlgorithmUpdatedSetter)
                    stringSetter.enqueue(context, AppStrings.strings.historyClearedNotice, HistoryClearedNoticeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.compoundDataLabel, CompoundDataLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.elementUsesLabel, ElementUsesLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.basicMassesLabel, BasicMassesLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.officialMassesLabel, OfficialMassesLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.commonCompoundsLabel, ConfigFormulaSetter)
                    stringSetter.enqueue(context, AppStrings.strings.iconsCredit, IconsCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.chartsCredit, ChartsCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.introCredit, IntroCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.inspirationCredit, InspirationCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.translationCredit, TranslationCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.everythingElseCredit, EverythingElseCreditSetter)
                    stringSetter.enqueue(context, AppStrings.strings.featureRequest, FeatureRequestSetter)
                    stringSetter.enqueue(context, AppStrings.strings.lightTheme, LightThemeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.darkTheme, DarkThemeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.systemDefaultTheme, SystemDefaultThemeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.formulaLabel, FormulaLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.valueLabel, ValueLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.atomicNumberLabel, AtomicNumberLabelSetter)
                    stringSetter.enqueue(context, AppStrings.strings.commonCompoundsTitle, CommonCompoundsTitleSetter)
                    stringSetter.enqueue(context, AppStrings.strings.databaseLabel, DatabaseLabelSetter)
                    // Only the "free" flavor queues these six. Other builds never request them.
                    if (BuildConfig.FLAVOR == "free") {
                        stringSetter.enqueue(context, AppStrings.strings.upgradeLabel, UpgradeLabelSetter)
                        stringSetter.enqueue(context, AppStrings.strings.proLabel, ProLabelSetter)
                        stringSetter.enqueue(context, AppStrings.strings.noAdsLabel, NoAdsLabelSetter)
                        stringSetter.enqueue(context, AppStrings.strings.findEmpiricalFromSamples, FindEmpiricalFromSamplesSetter)
                        stringSetter.enqueue(context, AppStrings.strings.supportMe, SupportMeSetter)
                        stringSetter.enqueue(context, AppStrings.strings.upgradeDescription, UpgradeDescriptionSetter)
                    }
                    // justNow sits outside the flavor check, so every build queues it.
                    stringSetter.enqueue(context, AppStrings.strings.justNow, JustNowSetter)

                    // Indexes come from Element.symbols, so labels, captions, details and notes
                    // must each be at least that long or the lookup throws
                    // IndexOutOfBoundsException. For 10 symbols with skippedIds {3, 7}, 8 elements
                    // are queued, 32 calls in all.
                    for (elementID in Element.symbols.indices) {
                        // A skipped id queues none of its four strings.
                        if (!skippedIds.contains(elementID)) {
                            // All four setters for an element are built with the same elementID as
                            // the text they go with.
                            stringSetter.enqueue(
                                context, AppStrings.stateHolder.labels[elementID], ElementLabelSetter(elementID)
                            )
                            stringSetter.enqueue(
                                context, AppStrings.stateHolder.captions[elementID], ArraySlotSetter(elementID)
                            )
                            stringSetter.enqueue(
                                context, AppStrings.stateHolder.details[elementID], SetDataIndexLambda(elementID)
                            )
                            stringSetter.enqueue(
                                context, AppStrings.stateHolder.notes[elementID], IndexedSetterLambda(elementID)
                            )
                        }
                    }

                    // Input error messages are queued only after every per-element string.
                    stringSetter.enqueue(context, AppStrings.strings.notAllowed, NotAllowedSetter)
                    stringSetter.enqueue(context, AppStrings.strings.forRandomOr, ForRandomOrSetter)
                    stringSetter.enqueue(context, AppStrings.strings.forExamples, ForExamplesSetter)
                    stringSetter.enqueue(context, AppStrings.strings.onlyOneCharge, OnlyOneChargeSetter)
                    stringSetter.enqueue(context, AppStrings.strings.onlyOneHydrate, OnlyOneHydrateSetter)
                    stringSetter.enqueue(context, AppStrings.strings.noCompoundError, NoCompoundErrorSetter)
                    stringSetter.enqueue(context, AppStrings.strings.noCompoundAfterDot, NoCompoundAfterDotSetter)
                    stringSetter.enqueue(context, AppStrings.strings.noCompoundBeforeDot, NoCompoundBeforeDotSetter)
                    stringSetter.enqueue(context, AppStrings.strings.mustBeThreeDigits, MustBeThreeDigitsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.cantHaveZero, CantHaveZeroSetter)
                    stringSetter.enqueue(context, AppStrings.strings.notAnElement, NotAnElementSetter)
                    stringSetter.enqueue(context, AppStrings.strings.tooManyElements, TooManyElementsSetter)
                    stringSetter.enqueue(context, AppStrings.strings.emptyParenthesis, EmptyParenthesisSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingOpenParen, MissingOpenParenSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingOpenParenSecond, MissingOpenParenSecondSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingCloseParen, StoreStringSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingCloseParenSecond, MissingCloseParenSecondSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingWaterInHydrate, MissingWaterInHydrateSetter)
                    stringSetter.enqueue(context, AppStrings.strings.invalidInput, InvalidInputSetter)
                    stringSetter.enqueue(context, AppStrings.strings.notFound, NotFoundSetter)
                    stringSetter.enqueue(context, AppStrings.strings.networkTimeout, NetworkTimeoutSetter)
                    // StringSettingSetter writes networkError, so this key and its target match.
                    stringSetter.enqueue(context, AppStrings.strings.networkError, StringSettingSetter)
                    stringSetter.enqueue(context, AppStrings.strings.noInternet, NoInternetSetter)
                    stringSetter.enqueue(context, AppStrings.strings.formulaNotFound, FormulaNotFoundSetter)
                    stringSetter.enqueue(context, AppStrings.strings.missingSamples, MissingSamplesSetter)
                    stringSetter.enqueue(context, AppStrings.strings.erroneousSamples, ErroneousSamplesSetter)
                    stringSetter.enqueue(context, AppStrings.strings.onlyOneElement, OnlyOneElementSetter)

                    // Queued last in this block. The names and descriptions of items after the
                    // first are still queued after it.
                    stringSetter.enqueue(context, "", SavePreferencesLambda(context))
                }
            }

            // Queued once per true value, after all items, so it is queued even when the history
            // is empty.
            ChemLookup.SyncSettingsCompanion.enqueue(context, "", ContextSingletonInit(context))
        }
    }
}
