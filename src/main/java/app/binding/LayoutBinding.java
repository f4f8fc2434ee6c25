/*
 * Binds the Properties page built from layout_page4 and also serves it to the animation code as an
 * AnimationController.Page. bind looks up twenty child views one by one and throws a
 * NullPointerException naming the first absent id. It then passes them, with the inflated root
 * cast to MotionLayout, to the constructor. The Page getters hand out some of those same fields
 * under the role names the interface asks for, so one view object can be reached both as a field
 * and through the interface.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import app.ui.AnimationController;
import app.util.ViewFinder;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

/** The Properties page (layout_page4), as FeatureRadarViewHolder reads it. */
public final class LayoutBinding implements AnimationController.Page {
    public final MotionLayout root;
    public final View radarScrim;
    public final RadarChart radarChart;
    /**
     * Bound to the feat_circle_layout id; this is also the view getRotatingFrame returns.
     */
    public final FrameLayout radarContainer;
    public final ImageView propertiesIcon;
    public final MaterialTextView currentFeature;
    public final ImageView topIcon;
    /**
     * This is the view getAppButton1 returns under that role name.
     */
    public final View currentBackground;
    /**
     * Bound to the feat_badges_layout id.
     */
    public final FlexboxLayout badgeContainer;
    public final View centerCircle;
    /**
     * Bound to the radar_arrow id.
     */
    public final ImageView arrowIcon;
    public final MaterialTextView solubilityStatus;
    public final MaterialTextView solubilityRange;
    public final MaterialTextView solubilityLabel;
    public final MaterialTextView chargeSymbol;
    public final MaterialTextView chargeText;
    public final MaterialTextView logPLabel;
    public final MaterialTextView logPValue;
    /**
     * Looked up and cast like the other views, so the layout must give this id to an actual
     * Guideline.
     */
    public final Guideline guideline;
    public final View touchArea;
    public final View spacer;

    public LayoutBinding(MotionLayout root, View radarScrim, RadarChart radarChart, FrameLayout radarContainer, ImageView propertiesIcon, MaterialTextView currentFeature, ImageView topIcon, View currentBackground, FlexboxLayout badgeContainer, View centerCircle, ImageView arrowIcon, MaterialTextView solubilityStatus, MaterialTextView solubilityRange, MaterialTextView solubilityLabel, MaterialTextView chargeSymbol, MaterialTextView chargeText, MaterialTextView logPLabel, MaterialTextView logPValue, Guideline guideline, View touchArea, View spacer) {
        this.root = root;
        this.radarScrim = radarScrim;
        this.radarChart = radarChart;
        this.radarContainer = radarContainer;
        this.propertiesIcon = propertiesIcon;
        this.currentFeature = currentFeature;
        this.topIcon = topIcon;
        this.currentBackground = currentBackground;
        this.badgeContainer = badgeContainer;
        this.centerCircle = centerCircle;
        this.arrowIcon = arrowIcon;
        this.solubilityStatus = solubilityStatus;
        this.solubilityRange = solubilityRange;
        this.solubilityLabel = solubilityLabel;
        this.chargeSymbol = chargeSymbol;
        this.chargeText = chargeText;
        this.logPLabel = logPLabel;
        this.logPValue = logPValue;
        this.guideline = guideline;
        this.touchArea = touchArea;
        this.spacer = spacer;
    }

    @Override
    public MotionLayout getRoot() {
        return root;
    }

    // -- main screen --
    @Override
    public RadarChart getChart() {
        return radarChart;
    }

    /**
     * getChart and getImageButton3 both return radarChart, so the two roles act on one view, and a
     * change made through either is seen through both.
     */
    @Override
    public RadarChart getImageButton3() {
        return radarChart;
    }

    @Override
    public View getRotatingFrame() {
        return radarContainer;
    }

    @Override
    public View getAppButton1() {
        return currentBackground;
    }

    /**
     * parent supplies the root's layout parameters even when the view is not attached. With
     * attachToParent true, a null parent throws a NullPointerException at addView.
     */
    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_page4, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * The order of the checks below decides which id a broken layout reports. For example, if both
     * solubility_label and guideline are absent, only solubility_label is named. Each found view
     * is cast to its field's class at once, so a view of another class throws a ClassCastException
     * instead of reaching the null check.
     */
    public static LayoutBinding bind(View view) {
        View radarScrim = ViewFinder.findViewByIdRecursive(view, R.id.radar_scrim);
        if (radarScrim == null) throw missing(view, R.id.radar_scrim);
        RadarChart radarChart = (RadarChart) ViewFinder.findViewByIdRecursive(view, R.id.radar_chart);
        if (radarChart == null) throw missing(view, R.id.radar_chart);
        FrameLayout radarContainer = (FrameLayout) ViewFinder.findViewByIdRecursive(view, R.id.feat_circle_layout);
        if (radarContainer == null) throw missing(view, R.id.feat_circle_layout);
        ImageView propertiesIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.properties_icon);
        if (propertiesIcon == null) throw missing(view, R.id.properties_icon);
        MaterialTextView currentFeature = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.current_feature);
        if (currentFeature == null) throw missing(view, R.id.current_feature);
        ImageView topIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.top_icon);
        if (topIcon == null) throw missing(view, R.id.top_icon);
        View currentBackground = ViewFinder.findViewByIdRecursive(view, R.id.current_background);
        if (currentBackground == null) throw missing(view, R.id.current_background);
        FlexboxLayout badgeContainer = (FlexboxLayout) ViewFinder.findViewByIdRecursive(view, R.id.feat_badges_layout);
        if (badgeContainer == null) throw missing(view, R.id.feat_badges_layout);
        View centerCircle = ViewFinder.findViewByIdRecursive(view, R.id.center_circle);
        if (centerCircle == null) throw missing(view, R.id.center_circle);
        ImageView arrowIcon = (ImageView) ViewFinder.findViewByIdRecursive(view, R.id.radar_arrow);
        if (arrowIcon == null) throw missing(view, R.id.radar_arrow);
        MaterialTextView solubilityStatus = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.solubility_status);
        if (solubilityStatus == null) throw missing(view, R.id.solubility_status);
        MaterialTextView solubilityRange = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.solubility_range);
        if (solubilityRange == null) throw missing(view, R.id.solubility_range);
        MaterialTextView solubilityLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.solubility_label);
        if (solubilityLabel == null) throw missing(view, R.id.solubility_label);
        MaterialTextView chargeSymbol = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.charge_symbol);
        if (chargeSymbol == null) throw missing(view, R.id.charge_symbol);
        MaterialTextView chargeText = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.charge_text);
        if (chargeText == null) throw missing(view, R.id.charge_text);
        MaterialTextView logPLabel = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.log_p_label);
        if (logPLabel == null) throw missing(view, R.id.log_p_label);
        MaterialTextView logPValue = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, R.id.log_p_value);
        if (logPValue == null) throw missing(view, R.id.log_p_value);
        Guideline guideline = (Guideline) ViewFinder.findViewByIdRecursive(view, R.id.guideline);
        if (guideline == null) throw missing(view, R.id.guideline);
        View touchArea = ViewFinder.findViewByIdRecursive(view, R.id.touch_area);
        if (touchArea == null) throw missing(view, R.id.touch_area);
        View spacer = ViewFinder.findViewByIdRecursive(view, R.id.spacer);
        if (spacer == null) throw missing(view, R.id.spacer);
        // The root is cast to MotionLayout only after all twenty lookups have passed.
        return new LayoutBinding((MotionLayout) view, radarScrim, radarChart, radarContainer, propertiesIcon, currentFeature, topIcon, currentBackground, badgeContainer, centerCircle, arrowIcon, solubilityStatus, solubilityRange, solubilityLabel, chargeSymbol, chargeText, logPLabel, logPValue, guideline, touchArea, spacer);
    }

    /**
     * getResourceName turns the integer id into its package:type/name form, so the message names
     * the layout id rather than a number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
