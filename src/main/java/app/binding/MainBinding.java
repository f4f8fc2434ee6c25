package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.map.michael.chemistry.R;

import app.util.ViewFinder;

/**
 * Holds one final reference per view. Each reference is set once in the constructor and never
 * changes. No argument is checked, so a null passed in stays null in its field.
 */
public final class MainBinding {
    /**
     * Field names are declared in string order, so appButton10 to appButton19 come before
     * appButton2. The number in each name follows the constructor parameter order instead.
     */
    public final AppCompatButton appButton1;
    public final AppCompatButton appButton10;
    public final AppCompatButton appButton11;
    public final AppCompatButton appButton12;
    public final AppCompatButton appButton13;
    public final AppCompatButton appButton14;
    public final AppCompatButton appButton15;
    public final AppCompatButton appButton16;
    public final AppCompatButton appButton17;
    public final AppCompatButton appButton18;
    public final AppCompatButton appButton19;
    public final AppCompatButton appButton2;
    public final AppCompatButton appButton20;
    public final AppCompatButton appButton21;
    public final AppCompatButton appButton22;
    public final AppCompatButton appButton23;
    public final AppCompatButton appButton24;
    public final AppCompatButton appButton25;
    public final AppCompatButton appButton26;
    public final AppCompatButton appButton27;
    public final AppCompatButton appButton28;
    public final AppCompatButton appButton29;
    public final AppCompatButton appButton3;
    public final AppCompatButton appButton30;
    public final AppCompatButton appButton31;
    public final AppCompatButton appButton32;
    public final AppCompatButton appButton33;
    public final AppCompatButton appButton34;
    public final AppCompatButton appButton35;
    public final AppCompatButton appButton36;
    public final AppCompatButton appButton37;
    public final AppCompatButton appButton38;
    public final AppCompatButton appButton39;
    public final AppCompatButton appButton4;
    public final AppCompatButton appButton40;
    public final AppCompatButton appButton41;
    public final AppCompatButton appButton5;
    public final AppCompatButton appButton6;
    public final AppCompatButton appButton7;
    public final AppCompatButton appButton8;
    public final AppCompatButton appButton9;
    /**
     * In the parameter list, card1 to card4 are each followed by the matching cardText. card5 to
     * card7 have no text field.
     */
    public final MaterialCardView cardBackground;
    public final MaterialCardView card2;
    public final MaterialCardView card3;
    public final MaterialCardView card4;
    public final MaterialCardView card5;
    public final MaterialCardView card6;
    public final MaterialCardView headerBackground;
    public final MaterialTextView cardText1;
    public final MaterialTextView cardText2;
    public final MaterialTextView cardText3;
    public final MaterialTextView cardText4;
    /**
     * The dividers are typed as plain View, so only View methods are reachable without a cast.
     */
    public final View divider1;
    public final View leftSpaceKey;
    public final View spaceTouchArea;
    public final View rightSpaceKey;
    public final TextInputEditText inputField;
    public final HorizontalScrollView scrollView;
    public final ImageButton backKey;
    public final ImageButton actionButton1;
    public final ImageButton imageButton3;
    public final ImageButton imageButton4;
    public final ImageButton imageButton5;
    public final ImageButton imageButton6;
    public final ImageButton imageButton7;
    public final ImageButton imageButton8;
    public final ImageButton imageButton9;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView labelButton1;
    public final ImageView imageView3;
    public final ImageView labelButton2;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView iconButton;
    public final ConstraintLayout layout1;
    public final ConstraintLayout infoLayout;
    public final ConstraintLayout layout3;
    public final ConstraintLayout layout4;
    public final ConstraintLayout layout5;
    public final ConstraintLayout layout6;
    public final ConstraintLayout editTextLayout;
    public final LinearLayoutCompat scrollContent;
    public final LinearLayoutCompat linearLayout2;
    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final MaterialTextView text3;
    public final MaterialTextView labelText1;
    public final MaterialTextView labelText2;
    public final MaterialTextView labelText3;
    public final MaterialTextView text7;
    public final MaterialTextView text8;
    public final MaterialTextView text9;
    public final ProgressBar progressBar;
    /**
     * The same string order applies here: textView10 is declared right after textView1.
     */
    public final TextView miniParen;
    public final TextView miniEqual;
    public final TextView miniCloseParen;
    public final TextView miniHyphen;
    public final TextView miniUnderscore;
    public final TextView miniBracket;
    public final TextView miniCloseBracket;
    public final TextView miniColon;
    public final TextView miniComma;
    public final TextView miniSemi;
    public final ViewPager2 viewPager;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final TabLayout tabLayout;
    public final ConstraintLayout root;
    // Plain views that the constructor used to drop: the element spot of the intro tour and the
    // scrim of the mode switch reveal.
    public final View introElm;
    public final View modeScrim;
    /**
     * The same views under the other names that the screen's code uses for them.
     */
    public final TextInputEditText editText;
    public final TextInputEditText input;
    public final ViewPager2 pager;
    public final ViewPager2 introWindow;
    public final MaterialTextView headerFormula;
    public final MaterialTextView headerName;
    public final MaterialTextView headerDesc;
    public final ImageView headerImage;
    public final ImageView exampleButton;
    public final ImageButton image1;
    public final MaterialCardView keyboardFab;
    public final ImageButton actionButton2;
    public final ImageButton introOverlay;
    public final ImageButton enterKey;
    public final ImageView closeKeyboardButton;
    public final AppCompatButton btnJ;
    public final AppCompatButton btnX;
    public final ImageView modeToggleIcon;
    public final ImageView pageSwitchIcon;
    public final ImageButton switchModeButton;
    public final ImageButton modeSwitchIcon;
    public final AppCompatButton posKey;
    public final AppCompatButton negKey;
    public final AppCompatButton dotKey;
    public final AppCompatButton parenKey;
    public final AppCompatButton closeParenKey;
    public final ImageButton shiftKey;
    public final ImageButton infoButton;
    public final ImageButton inputNeighbor;
    public final ImageButton randomButton;
    public final ImageButton shakeView;
    public final ImageButton slidingPanel;
    public final ImageButton banner;
    public final FrameLayout clickTarget;
    public final ConstraintLayout contentContainer;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView formulaView;
    public final MaterialTextView nameView;
    public final MaterialTextView hintView;

    /**
     * Arguments are positional, and 41 of them share the type AppCompatButton. Swapping two of
     * them still compiles and silently crosses the fields. A new parameter's position must match
     * every caller.
     */
    public MainBinding(ConstraintLayout rootLayout, AppCompatButton appButton1, AppCompatButton appButton2,
            ImageButton imageButton1, HorizontalScrollView scrollView, ImageView imageView1, Barrier barrier,
            AppCompatButton appButton3, ImageButton imageButton2, AppCompatButton appButton4,
            AppCompatButton appButton5, AppCompatButton appButton6, AppCompatButton appButton7,
            TextInputEditText inputField, ConstraintLayout layout1, AppCompatButton appButton8,
            ImageButton imageButton3, MaterialCardView card1, MaterialTextView cardText1, MaterialCardView card2,
            MaterialTextView cardText2, MaterialCardView card3, MaterialTextView cardText3, MaterialCardView card4,
            MaterialTextView cardText4, MaterialCardView card5, AppCompatButton appButton9,
            AppCompatButton appButton10, ConstraintLayout layout2, AppCompatButton appButton11,
            AppCompatButton appButton12, View view, Guideline guideline, Guideline guideline2,
            AppCompatButton appButton13, View divider1, MaterialTextView text1, MaterialTextView text2,
            ImageView imageView2, ImageView imageView3, MaterialTextView text3, ProgressBar progressBar,
            AppCompatButton appButton14, MaterialTextView text4, LinearLayoutCompat linearLayout1,
            ConstraintLayout layout3, MaterialTextView text5, ImageView imageView4, MaterialTextView text6,
            LinearLayoutCompat linearLayout2, ConstraintLayout layout4, ConstraintLayout layout5, View divider2,
            AppCompatButton appButton15, AppCompatButton appButton16, MaterialCardView card6,
            ConstraintLayout layout6, AppCompatButton appButton17, View divider3, AppCompatButton appButton18,
            TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5,
            TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10,
            ImageView imageView5, ImageView imageView6, MaterialTextView text7, FrameLayout frameLayout1,
            AppCompatButton appButton19, AppCompatButton appButton20, AppCompatButton appButton21, View view2,
            AppCompatButton appButton22, AppCompatButton appButton23, ImageButton imageButton4,
            AppCompatButton appButton24, TabLayout tabLayout, MaterialTextView text8, MaterialTextView text9,
            AppCompatButton appButton25, AppCompatButton appButton26, AppCompatButton appButton27,
            AppCompatButton appButton28, ImageButton imageButton5, View divider4, ConstraintLayout layout7,
            AppCompatButton appButton29, ImageButton imageButton6, ImageButton imageButton7,
            AppCompatButton appButton30, ImageButton imageButton8, AppCompatButton appButton31,
            MaterialCardView card7, FrameLayout frameLayout2, ImageButton imageButton9, AppCompatButton appButton32,
            AppCompatButton appButton33, ImageView imageView7, AppCompatButton appButton34,
            AppCompatButton appButton35, AppCompatButton appButton36, ViewPager2 viewPager,
            AppCompatButton appButton37, AppCompatButton appButton38, AppCompatButton appButton39,
            AppCompatButton appButton40, AppCompatButton appButton41) {
        // Every field is final, so the compiler rejects both a missing assignment and a second
        // assignment here. The order of assignments does not change behavior.
        this.appButton1 = appButton1;
        this.appButton2 = appButton2;
        this.backKey = imageButton1;
        this.scrollView = scrollView;
        this.imageView1 = imageView1;
        this.appButton3 = appButton3;
        this.actionButton1 = imageButton2;
        this.appButton4 = appButton4;
        this.appButton5 = appButton5;
        this.appButton6 = appButton6;
        this.appButton7 = appButton7;
        this.inputField = inputField;
        this.layout1 = layout1;
        this.appButton8 = appButton8;
        this.imageButton3 = imageButton3;
        this.cardBackground = card1;
        this.cardText1 = cardText1;
        this.card2 = card2;
        this.cardText2 = cardText2;
        this.card3 = card3;
        this.cardText3 = cardText3;
        this.card4 = card4;
        this.cardText4 = cardText4;
        this.card5 = card5;
        this.appButton9 = appButton9;
        this.appButton10 = appButton10;
        this.infoLayout = layout2;
        this.appButton11 = appButton11;
        this.appButton12 = appButton12;
        this.appButton13 = appButton13;
        this.divider1 = divider1;
        this.text1 = text1;
        this.text2 = text2;
        this.imageView2 = imageView2;
        this.labelButton1 = imageView3;
        this.imageView3 = imageView3;
        this.text3 = text3;
        this.progressBar = progressBar;
        this.appButton14 = appButton14;
        this.labelText1 = text4;
        this.scrollContent = linearLayout1;
        this.layout3 = layout3;
        this.labelText2 = text5;
        this.labelButton2 = imageView4;
        this.labelText3 = text6;
        this.linearLayout2 = linearLayout2;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.leftSpaceKey = divider2;
        this.appButton15 = appButton15;
        this.appButton16 = appButton16;
        this.card6 = card6;
        this.layout6 = layout6;
        this.appButton17 = appButton17;
        this.spaceTouchArea = divider3;
        this.appButton18 = appButton18;
        this.miniParen = textView1;
        this.miniCloseParen = textView2;
        this.miniHyphen = textView3;
        this.miniUnderscore = textView4;
        this.miniBracket = textView5;
        this.miniCloseBracket = textView6;
        this.miniColon = textView7;
        this.miniComma = textView8;
        this.miniSemi = textView9;
        this.miniEqual = textView10;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.text7 = text7;
        this.frameLayout1 = frameLayout1;
        this.appButton19 = appButton19;
        this.appButton20 = appButton20;
        this.appButton21 = appButton21;
        this.appButton22 = appButton22;
        this.appButton23 = appButton23;
        this.imageButton4 = imageButton4;
        this.appButton24 = appButton24;
        this.tabLayout = tabLayout;
        this.text8 = text8;
        this.text9 = text9;
        this.appButton25 = appButton25;
        this.appButton26 = appButton26;
        this.appButton27 = appButton27;
        this.appButton28 = appButton28;
        this.imageButton5 = imageButton5;
        this.rightSpaceKey = divider4;
        this.editTextLayout = layout7;
        this.appButton29 = appButton29;
        this.imageButton6 = imageButton6;
        this.imageButton7 = imageButton7;
        this.appButton30 = appButton30;
        this.imageButton8 = imageButton8;
        this.appButton31 = appButton31;
        this.headerBackground = card7;
        this.frameLayout2 = frameLayout2;
        this.imageButton9 = imageButton9;
        this.appButton32 = appButton32;
        this.appButton33 = appButton33;
        this.iconButton = imageView7;
        this.appButton34 = appButton34;
        this.appButton35 = appButton35;
        this.appButton36 = appButton36;
        this.viewPager = viewPager;
        this.appButton37 = appButton37;
        this.appButton38 = appButton38;
        this.appButton39 = appButton39;
        this.appButton40 = appButton40;
        this.appButton41 = appButton41;
        this.root = rootLayout;
        this.introElm = view;
        this.modeScrim = view2;
        this.editText = inputField;
        this.input = inputField;
        this.pager = viewPager;
        this.introWindow = viewPager;
        this.headerFormula = text2;
        this.headerName = text3;
        this.headerDesc = text1;
        this.headerImage = imageView2;
        this.exampleButton = imageView7;
        this.image1 = imageButton1;
        this.keyboardFab = card6;
        this.actionButton2 = imageButton4;
        this.introOverlay = imageButton4;
        this.enterKey = imageButton7;
        this.closeKeyboardButton = imageView1;
        this.btnJ = appButton15;
        this.btnX = appButton38;
        this.modeToggleIcon = imageView6;
        this.pageSwitchIcon = imageView5;
        this.switchModeButton = imageButton9;
        this.modeSwitchIcon = imageButton9;
        this.posKey = appButton25;
        this.negKey = appButton4;
        this.dotKey = appButton26;
        this.parenKey = appButton20;
        this.closeParenKey = appButton6;
        this.shiftKey = imageButton8;
        this.infoButton = imageButton3;
        this.inputNeighbor = imageButton3;
        this.randomButton = imageButton5;
        this.shakeView = imageButton5;
        this.slidingPanel = imageButton5;
        this.banner = imageButton5;
        this.clickTarget = frameLayout1;
        this.contentContainer = layout6;
        this.titleView = text8;
        this.subtitleView = text9;
        this.formulaView = text4;
        this.nameView = text5;
        this.hintView = text6;
    }

    /**
     * Binds an existing main screen view. Each required id is looked up in turn, and i tracks the
     * id being looked up, so the error names the first missing one.
     */
    public static MainBinding bind(View view) {
        int i;
        missingId: {
            i = R.id.app_button1;
            AppCompatButton appButton1 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton1 == null) break missingId;
            i = R.id.app_button2;
            AppCompatButton appButton2 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton2 == null) break missingId;
            i = R.id.back_key;
            ImageButton imageButton1 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton1 == null) break missingId;
            i = R.id.scroll_view;
            HorizontalScrollView scrollView = (HorizontalScrollView) ViewFinder.findViewByIdRecursive(view, i);
            if (scrollView == null) break missingId;
            i = R.id.image_view1;
            ImageView imageView1 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView1 == null) break missingId;
            i = R.id.barrier;
            Barrier barrier = (Barrier) ViewFinder.findViewByIdRecursive(view, i);
            if (barrier == null) break missingId;
            i = R.id.app_button3;
            AppCompatButton appButton3 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton3 == null) break missingId;
            i = R.id.action_button1;
            ImageButton imageButton2 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton2 == null) break missingId;
            i = R.id.app_button4;
            AppCompatButton appButton4 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton4 == null) break missingId;
            i = R.id.app_button5;
            AppCompatButton appButton5 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton5 == null) break missingId;
            i = R.id.app_button6;
            AppCompatButton appButton6 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton6 == null) break missingId;
            i = R.id.app_button7;
            AppCompatButton appButton7 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton7 == null) break missingId;
            i = R.id.input_field;
            TextInputEditText inputField = (TextInputEditText) ViewFinder.findViewByIdRecursive(view, i);
            if (inputField == null) break missingId;
            i = R.id.layout1;
            ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout1 == null) break missingId;
            i = R.id.app_button8;
            AppCompatButton appButton8 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton8 == null) break missingId;
            i = R.id.image_button3;
            ImageButton imageButton3 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton3 == null) break missingId;
            i = R.id.card_background;
            MaterialCardView card1 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card1 == null) break missingId;
            i = R.id.card_text1;
            MaterialTextView cardText1 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (cardText1 == null) break missingId;
            i = R.id.card2;
            MaterialCardView card2 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card2 == null) break missingId;
            i = R.id.card_text2;
            MaterialTextView cardText2 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (cardText2 == null) break missingId;
            i = R.id.card3;
            MaterialCardView card3 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card3 == null) break missingId;
            i = R.id.card_text3;
            MaterialTextView cardText3 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (cardText3 == null) break missingId;
            i = R.id.card4;
            MaterialCardView card4 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card4 == null) break missingId;
            i = R.id.card_text4;
            MaterialTextView cardText4 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (cardText4 == null) break missingId;
            i = R.id.card5;
            MaterialCardView card5 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card5 == null) break missingId;
            i = R.id.app_button9;
            AppCompatButton appButton9 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton9 == null) break missingId;
            i = R.id.app_button10;
            AppCompatButton appButton10 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton10 == null) break missingId;
            i = R.id.info_layout;
            ConstraintLayout layout2 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout2 == null) break missingId;
            i = R.id.app_button11;
            AppCompatButton appButton11 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton11 == null) break missingId;
            i = R.id.app_button12;
            AppCompatButton appButton12 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton12 == null) break missingId;
            i = R.id.intro_elm;
            View introElmView = ViewFinder.findViewByIdRecursive(view, i);
            if (introElmView == null) break missingId;
            i = R.id.guideline;
            Guideline guideline = (Guideline) ViewFinder.findViewByIdRecursive(view, i);
            if (guideline == null) break missingId;
            i = R.id.guideline2;
            Guideline guideline2 = (Guideline) ViewFinder.findViewByIdRecursive(view, i);
            if (guideline2 == null) break missingId;
            i = R.id.app_button13;
            AppCompatButton appButton13 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton13 == null) break missingId;
            i = R.id.divider1;
            View divider1 = ViewFinder.findViewByIdRecursive(view, i);
            if (divider1 == null) break missingId;
            i = R.id.text1;
            MaterialTextView text1 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text1 == null) break missingId;
            i = R.id.text2;
            MaterialTextView text2 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text2 == null) break missingId;
            i = R.id.image_view2;
            ImageView imageView2 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView2 == null) break missingId;
            i = R.id.label_button1;
            ImageView imageView3 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView3 == null) break missingId;
            i = R.id.text3;
            MaterialTextView text3 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text3 == null) break missingId;
            i = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findViewByIdRecursive(view, i);
            if (progressBar == null) break missingId;
            i = R.id.app_button14;
            AppCompatButton appButton14 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton14 == null) break missingId;
            i = R.id.label_text1;
            MaterialTextView text4 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text4 == null) break missingId;
            i = R.id.scroll_content;
            LinearLayoutCompat linearLayout1 = (LinearLayoutCompat) ViewFinder.findViewByIdRecursive(view, i);
            if (linearLayout1 == null) break missingId;
            i = R.id.layout3;
            ConstraintLayout layout3 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout3 == null) break missingId;
            i = R.id.label_text2;
            MaterialTextView text5 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text5 == null) break missingId;
            i = R.id.label_button2;
            ImageView imageView4 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView4 == null) break missingId;
            i = R.id.label_text3;
            MaterialTextView text6 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text6 == null) break missingId;
            i = R.id.linear_layout2;
            LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) ViewFinder.findViewByIdRecursive(view, i);
            if (linearLayout2 == null) break missingId;
            i = R.id.layout4;
            ConstraintLayout layout4 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout4 == null) break missingId;
            i = R.id.layout5;
            ConstraintLayout layout5 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout5 == null) break missingId;
            i = R.id.left_space_key;
            View divider2 = ViewFinder.findViewByIdRecursive(view, i);
            if (divider2 == null) break missingId;
            i = R.id.app_button15;
            AppCompatButton appButton15 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton15 == null) break missingId;
            i = R.id.app_button16;
            AppCompatButton appButton16 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton16 == null) break missingId;
            i = R.id.card6;
            MaterialCardView card6 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card6 == null) break missingId;
            i = R.id.layout6;
            ConstraintLayout layout6 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout6 == null) break missingId;
            i = R.id.app_button17;
            AppCompatButton appButton17 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton17 == null) break missingId;
            i = R.id.space_touch_area;
            View divider3 = ViewFinder.findViewByIdRecursive(view, i);
            if (divider3 == null) break missingId;
            i = R.id.app_button18;
            AppCompatButton appButton18 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton18 == null) break missingId;
            i = R.id.mini_paren;
            TextView textView1 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView1 == null) break missingId;
            i = R.id.mini_close_paren;
            TextView textView2 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView2 == null) break missingId;
            i = R.id.mini_hyphen;
            TextView textView3 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView3 == null) break missingId;
            i = R.id.mini_underscore;
            TextView textView4 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView4 == null) break missingId;
            i = R.id.mini_bracket;
            TextView textView5 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView5 == null) break missingId;
            i = R.id.mini_close_bracket;
            TextView textView6 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView6 == null) break missingId;
            i = R.id.mini_colon;
            TextView textView7 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView7 == null) break missingId;
            i = R.id.mini_comma;
            TextView textView8 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView8 == null) break missingId;
            i = R.id.mini_semi;
            TextView textView9 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView9 == null) break missingId;
            i = R.id.mini_equal;
            TextView textView10 = (TextView) ViewFinder.findViewByIdRecursive(view, i);
            if (textView10 == null) break missingId;
            i = R.id.image_view5;
            ImageView imageView5 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView5 == null) break missingId;
            i = R.id.image_view6;
            ImageView imageView6 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView6 == null) break missingId;
            i = R.id.text7;
            MaterialTextView text7 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text7 == null) break missingId;
            i = R.id.frame_layout1;
            FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (frameLayout1 == null) break missingId;
            i = R.id.app_button19;
            AppCompatButton appButton19 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton19 == null) break missingId;
            i = R.id.app_button20;
            AppCompatButton appButton20 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton20 == null) break missingId;
            i = R.id.app_button21;
            AppCompatButton appButton21 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton21 == null) break missingId;
            i = R.id.mode_scrim;
            View view2 = ViewFinder.findViewByIdRecursive(view, i);
            if (view2 == null) break missingId;
            i = R.id.app_button22;
            AppCompatButton appButton22 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton22 == null) break missingId;
            i = R.id.app_button23;
            AppCompatButton appButton23 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton23 == null) break missingId;
            i = R.id.image_button4;
            ImageButton imageButton4 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton4 == null) break missingId;
            i = R.id.app_button24;
            AppCompatButton appButton24 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton24 == null) break missingId;
            i = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (tabLayout == null) break missingId;
            i = R.id.text8;
            MaterialTextView text8 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text8 == null) break missingId;
            i = R.id.text9;
            MaterialTextView text9 = (MaterialTextView) ViewFinder.findViewByIdRecursive(view, i);
            if (text9 == null) break missingId;
            i = R.id.app_button25;
            AppCompatButton appButton25 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton25 == null) break missingId;
            i = R.id.app_button26;
            AppCompatButton appButton26 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton26 == null) break missingId;
            i = R.id.app_button27;
            AppCompatButton appButton27 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton27 == null) break missingId;
            i = R.id.app_button28;
            AppCompatButton appButton28 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton28 == null) break missingId;
            i = R.id.image_button5;
            ImageButton imageButton5 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton5 == null) break missingId;
            i = R.id.right_space_key;
            View divider4 = ViewFinder.findViewByIdRecursive(view, i);
            if (divider4 == null) break missingId;
            i = R.id.edit_text_layout;
            ConstraintLayout layout7 = (ConstraintLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (layout7 == null) break missingId;
            i = R.id.app_button29;
            AppCompatButton appButton29 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton29 == null) break missingId;
            i = R.id.image_button6;
            ImageButton imageButton6 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton6 == null) break missingId;
            i = R.id.image_button7;
            ImageButton imageButton7 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton7 == null) break missingId;
            i = R.id.app_button30;
            AppCompatButton appButton30 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton30 == null) break missingId;
            i = R.id.image_button8;
            ImageButton imageButton8 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton8 == null) break missingId;
            i = R.id.app_button31;
            AppCompatButton appButton31 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton31 == null) break missingId;
            i = R.id.header_background;
            MaterialCardView card7 = (MaterialCardView) ViewFinder.findViewByIdRecursive(view, i);
            if (card7 == null) break missingId;
            i = R.id.frame_layout2;
            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findViewByIdRecursive(view, i);
            if (frameLayout2 == null) break missingId;
            i = R.id.image_button9;
            ImageButton imageButton9 = (ImageButton) ViewFinder.findViewByIdRecursive(view, i);
            if (imageButton9 == null) break missingId;
            i = R.id.app_button32;
            AppCompatButton appButton32 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton32 == null) break missingId;
            i = R.id.app_button33;
            AppCompatButton appButton33 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton33 == null) break missingId;
            i = R.id.icon_button;
            ImageView imageView7 = (ImageView) ViewFinder.findViewByIdRecursive(view, i);
            if (imageView7 == null) break missingId;
            i = R.id.app_button34;
            AppCompatButton appButton34 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton34 == null) break missingId;
            i = R.id.app_button35;
            AppCompatButton appButton35 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton35 == null) break missingId;
            i = R.id.app_button36;
            AppCompatButton appButton36 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton36 == null) break missingId;
            i = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findViewByIdRecursive(view, i);
            if (viewPager == null) break missingId;
            i = R.id.app_button37;
            AppCompatButton appButton37 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton37 == null) break missingId;
            i = R.id.app_button38;
            AppCompatButton appButton38 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton38 == null) break missingId;
            i = R.id.app_button39;
            AppCompatButton appButton39 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton39 == null) break missingId;
            i = R.id.app_button40;
            AppCompatButton appButton40 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton40 == null) break missingId;
            i = R.id.app_button41;
            AppCompatButton appButton41 = (AppCompatButton) ViewFinder.findViewByIdRecursive(view, i);
            if (appButton41 == null) break missingId;
            // The root itself must be a ConstraintLayout.
            return new MainBinding((ConstraintLayout) view, appButton1, appButton2, imageButton1, scrollView, imageView1, barrier, appButton3, imageButton2, appButton4, appButton5, appButton6, appButton7, inputField, layout1, appButton8, imageButton3, card1, cardText1, card2, cardText2, card3, cardText3, card4, cardText4, card5, appButton9, appButton10, layout2, appButton11, appButton12, introElmView, guideline, guideline2, appButton13, divider1, text1, text2, imageView2, imageView3, text3, progressBar, appButton14, text4, linearLayout1, layout3, text5, imageView4, text6, linearLayout2, layout4, layout5, divider2, appButton15, appButton16, card6, layout6, appButton17, divider3, appButton18, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, imageView5, imageView6, text7, frameLayout1, appButton19, appButton20, appButton21, view2, appButton22, appButton23, imageButton4, appButton24, tabLayout, text8, text9, appButton25, appButton26, appButton27, appButton28, imageButton5, divider4, layout7, appButton29, imageButton6, imageButton7, appButton30, imageButton8, appButton31, card7, frameLayout2, imageButton9, appButton32, appButton33, imageView7, appButton34, appButton35, appButton36, viewPager, appButton37, appButton38, appButton39, appButton40, appButton41);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates the main screen layout. With a null parent the root comes back unattached, so the
     * caller sets it as content.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
