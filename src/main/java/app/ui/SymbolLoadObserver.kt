/*
 * Once a true value arrives, this observer detaches from PageRegistry.isBusy and passes a long
 * series of texts to TranslationManager.translateWhenReady, each paired with the callback that
 * receives its result. For every history item in PageRegistry.items it adds the compound's dbKey
 * to TranslationManager.pendingCids and registers the compound's names and its description. With
 * the first item only, it also registers the disclaimer dialog action, the shared interface
 * strings, four texts per element not listed in skippedIds, the input and network error messages,
 * and a preferences save. After the item loop it registers a PubChemNameIndexer. Because the
 * observer removes itself before doing any of this, one registration builds the series at most
 * once.
 */
package app.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.map.michael.chemistry.BuildConfig
import java.util.HashSet

/**
 * context is passed to every translateWhenReady call. skippedIds holds element indexes whose four
 * texts are left out. dialogHost and onLoaded are handed only to the DisclaimerDialogAction.
 */
class SymbolLoadObserver(
    val context: Context,
    val skippedIds: HashSet<Int>,
    val dialogHost: AlertDialog,
    val onLoaded: () -> Unit
) : Observer<Boolean> {
    /**
     * A false value does nothing and leaves the observer attached, so it keeps waiting for a later
     * change.
     */
    override fun onChanged(value: Boolean) {
        if (value) {
            // The observer removes itself before registering anything, so a second true value
            // after this one reaches none of the code below.
            PageRegistry.isBusy.removeObserver(this)

            // the shared strings are queued only once, together with the first history item
            PageRegistry.items.forEachIndexed { id, historyItem ->
                TranslationManager.pendingCids.add(historyItem.pubChem.dbKey)
                // Each name is registered separately with the item and that name's index, so a
                // compound with three names gives three calls, and SetPubChemName knows which slot
                // the text came from.
                for (name in historyItem.pubChem.names.indices) {
                    TranslationManager.translateWhenReady(
                        context,
                        historyItem.pubChem.names[name],
                        SetPubChemName(historyItem, name))
                }
                // A null description registers nothing for that item; its names are still
                // registered above.
                historyItem.pubChem.description?.let { string ->
                    TranslationManager.translateWhenReady(context, string, SetDescriptionLambda(historyItem))
                }
                // Everything inside this block is registered with the first item only, after that
                // item's names and description and before any call for the second item.
                if (id == 0) {
                    // The disclaimer action is registered before any shared string, and it is the
                    // only callback that receives dialogHost and onLoaded.
                    TranslationManager.translateWhenReady(context, "", DisclaimerDialogAction(dialogHost,
                        context,
                        onLoaded))

                    // Each call below pairs one AppStrings.strings text with one setter, matched
                    // only by sitting in the same call. Adding a new interface string therefore
                    // means adding its own call with its own setter; no lookup links them.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.emptyHistoryText, EmptyHistoryTextSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.themeSetting, ThemeSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.elementOrderSetting, ElementOrderSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.invertElementOrderSetting, invertElementOrderSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.massesSourceSetting, MassesSourceSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.massDecimalPlacesSetting, MassDecimalPlacesSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.percentDecimalPlacesSetting, PercentDecimalPlacesSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.randomSourceSetting, SetRandomSourceSettingLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.elementUsesSetting, ElementUsesSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.keyboardLayoutSetting, KeyboardLayoutSettingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.replayTutorial, ReplayTutorialSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.acknowledgementsLink, AcknowledgementsLinkSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.leaveReview, LeaveReviewSetter)
                    // Entries written with parentheses, such as SetReferencesLabelLambda(),
                    // evaluate a call to produce the setter for this registration. Bare names are
                    // passed as they are.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.referencesLabel, SetReferencesLabelLambda())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.moreFromMe, MoreFromMeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrogenBondDonor, HydrogenBondDonorSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrogenBondDonors, HydrogenBondDonorsSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrogenBondAcceptor, HydrogenBondAcceptorSetter())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrogenBondAcceptors, SetHydrogenBondAcceptorsLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.rotatableBond, RotatableBondSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.rotatableBonds, RotatableBondsSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.covalentBond, CovalentBondSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.covalentBonds, SetCovalentBondsLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.planarCenter, SetPlanarCenterLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.planarCenters, SetPlanarCentersLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.anionicCenter, SetAnionicCenterLambda)
                    // Setter names with a lower-case first letter are used exactly as declared
                    // elsewhere; renaming one here alone breaks the build.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.anionicCenters, anionicCentersSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.cationicCenter, CationicCenterSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.cationicCenters, CationicCentersSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.bondRing, BondRingSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.bondRings, BondRingsSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrophobicCenter, HydrophobicCenterSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.hydrophobicCenters, HydrophobicCentersSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.element, ElementSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.elementsLabel, ElementsLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.tetrahedralCenter, TetrahedralCenterSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.tetrahedralCenters, TetrahedralCentersSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.searchingText, SetSearchingTextLambda())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.cancelLabel, CancelLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.resetLabel, ResetLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.clearLabel, ClearLabelSetter())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.closeButtonText, SetCloseButtonTextLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.exitLabel, ExitLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.yesPlease, YesPleaseSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.exitAppPrompt, ExitAppPromptSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.resetSettingsPrompt, ResetSettingsPromptSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.clearHistoryPrompt, SetClearHistoryPromptLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.acknowledgementsTitle, SetAcknowledgementsTitleLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.thankYouMessage, SetThankYouMessageLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.consultantThanks, consultantThanksSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.familyThanks, FamilyThanksSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.resetAnimationScale, ResetAnimationScaleSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.animationScaleNotice, AnimationScaleNoticeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.algorithmUpdated, AlgorithmUpdatedSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.historyClearedNotice, HistoryClearedNoticeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.compoundDataLabel, CompoundDataLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.elementUsesLabel, ElementUsesLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.basicMassesLabel, BasicMassesLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.officialMassesLabel, OfficialMassesLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.commonCompoundsLabel, CommonCompoundsLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.iconsCredit, IconsCreditSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.chartsCredit, ChartsCreditSetter())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.introCredit, IntroCreditSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.inspirationCredit, InspirationCreditSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.translationCredit, TranslationCreditSetter())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.everythingElseCredit, SetEverythingElseCreditLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.featureRequest, FeatureRequestSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.lightTheme, LightThemeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.darkTheme, DarkThemeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.systemDefaultTheme, SetSystemDefaultThemeLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.formulaLabel, SetFormulaLabelLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.valueLabel, SetValueLabelLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.atomicNumberLabel, atomicNumberLabelSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.commonCompoundsTitle, commonCompoundsTitleSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.databaseLabel, DatabaseLabelSetter)
                    // Only builds whose flavor is exactly "free" register these six upgrade and
                    // support strings. In any other flavor their setters are never handed a text
                    // by this method.
                    if (BuildConfig.FLAVOR == "free") {
                        TranslationManager.translateWhenReady(context, AppStrings.strings.upgradeLabel, UpgradeLabelSetter)
                        TranslationManager.translateWhenReady(context, AppStrings.strings.proLabel, ProLabelSetter)
                        TranslationManager.translateWhenReady(context, AppStrings.strings.noAdsLabel, NoAdsLabelSetter)
                        TranslationManager.translateWhenReady(context, AppStrings.strings.findEmpiricalFromSamples, FindEmpiricalFromSamplesSetter)
                        TranslationManager.translateWhenReady(context, AppStrings.strings.supportMe, SupportMeSetter)
                        TranslationManager.translateWhenReady(context, AppStrings.strings.upgradeDescription, UpgradeDescriptionSetter)
                    }
                    // justNow comes after the flavor check, so it is registered in every flavor.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.justNow, JustNowSetter)

                    // Indexes come from Element.symbols, so names, descriptions, occurrences and ionLabels
                    // must each be at least that long or the lookup throws
                    // IndexOutOfBoundsException. For 10 symbols with skippedIds {3, 7}, 8 elements
                    // are queued, 32 calls in all.
                    for (elementID in Element.symbols.indices) {
                        // Skipping is all or nothing per element: an index in skippedIds drops
                        // that element's name, description, occurrences and ion label together.
                        if (!skippedIds.contains(elementID)) {
                            // The four element setters each receive elementID, so each result is
                            // tied to its element by index rather than by its text. Per element,
                            // the order is name, description, occurrences, ion label.
                            TranslationManager.translateWhenReady(
                                context, AppStrings.stateHolder.names[elementID], IndexedNameSetterLambda(elementID)
                            )
                            // descriptions is indexed by the same elementID as names, so its order
                            // must match Element.symbols.
                            TranslationManager.translateWhenReady(
                                context, AppStrings.stateHolder.descriptions[elementID], ArraySlotSetter(elementID)
                            )
                            // occurrences follows the same index order as names and descriptions;
                            // an element missing here shifts nothing else but throws for its own
                            // index.
                            TranslationManager.translateWhenReady(
                                context, AppStrings.stateHolder.occurrences[elementID], ElementOccurrencesSetter(elementID)
                            )
                            // ionLabels is the last of the four per-element lookups, so an element
                            // that fails here has already had its first three texts registered.
                            TranslationManager.translateWhenReady(
                                context, AppStrings.stateHolder.ionLabels[elementID], IndexedIonLabelSetter(elementID)
                            )
                        }
                    }

                    // The input-parsing and lookup error messages start here, after all element
                    // texts and before the network and sample errors.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.notAllowed, NotAllowedSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.forRandomOr, ForRandomOrSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.forExamples, ForExamplesSetter())
                    TranslationManager.translateWhenReady(context, AppStrings.strings.onlyOneCharge, OnlyOneChargeSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.onlyOneHydrate, OnlyOneHydrateSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.noCompoundError, NoCompoundErrorSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.noCompoundAfterDot, NoCompoundAfterDotSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.noCompoundBeforeDot, SetNoCompoundBeforeDotLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.mustBeThreeDigits, SetMustBeThreeDigitsLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.cantHaveZero, SetCantHaveZeroLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.notAnElement, notAnElementSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.tooManyElements, tooManyElementsSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.emptyParenthesis, EmptyParenthesisSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingOpenParen, MissingOpenParenSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingOpenParenSecond, MissingOpenParenSecondSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingCloseParen, MissingCloseParenSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingCloseParenSecond, SetMissingCloseParenSecondLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingWaterInHydrate, SetMissingWaterInHydrateLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.invalidInput, SetInvalidInputLambda)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.notFound, SetNotFoundLambda)
                    // The network and sample error messages are registered after the formula
                    // parsing errors and before the preferences save.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.networkTimeout, networkTimeoutSetter)
                    // NetworkErrorSetter writes networkError, so this key and its target match.
                    TranslationManager.translateWhenReady(context, AppStrings.strings.networkError, NetworkErrorSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.noInternet, NoInternetSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.formulaNotFound, FormulaNotFoundSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.missingSamples, MissingSamplesSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.erroneousSamples, ErroneousSamplesSetter)
                    TranslationManager.translateWhenReady(context, AppStrings.strings.onlyOneElement, OnlyOneElementSetter)

                    // The preferences save is the last registration for the first item, following
                    // every shared, element and error text in call order.
                    TranslationManager.translateWhenReady(context, "", SavePreferencesLambda(context))
                }
            }

            // This is registered once per true value, outside the item loop, so it comes after
            // every item's requests and is still registered when PageRegistry.items is empty.
            TranslationManager.translateWhenReady(context, "", PubChemNameIndexer(context))
        }
    }
}
