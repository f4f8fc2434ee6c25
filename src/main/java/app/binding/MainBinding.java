package app.binding;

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
    public final MaterialCardView card1;
    public final MaterialCardView card2;
    public final MaterialCardView card3;
    public final MaterialCardView card4;
    public final MaterialCardView card5;
    public final MaterialCardView card6;
    public final MaterialCardView card7;
    public final MaterialTextView cardText1;
    public final MaterialTextView cardText2;
    public final MaterialTextView cardText3;
    public final MaterialTextView cardText4;
    /**
     * The dividers are typed as plain View, so only View methods are reachable without a cast.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final TextInputEditText inputField;
    public final HorizontalScrollView scrollView;
    public final ImageButton imageButton1;
    public final ImageButton imageButton2;
    public final ImageButton imageButton3;
    public final ImageButton imageButton4;
    public final ImageButton imageButton5;
    public final ImageButton imageButton6;
    public final ImageButton imageButton7;
    public final ImageButton imageButton8;
    public final ImageButton imageButton9;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ConstraintLayout layout1;
    public final ConstraintLayout layout2;
    public final ConstraintLayout layout3;
    public final ConstraintLayout layout4;
    public final ConstraintLayout layout5;
    public final ConstraintLayout layout6;
    public final ConstraintLayout layout7;
    public final LinearLayoutCompat linearLayout1;
    public final LinearLayoutCompat linearLayout2;
    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final MaterialTextView text3;
    public final MaterialTextView text4;
    public final MaterialTextView text5;
    public final MaterialTextView text6;
    public final MaterialTextView text7;
    public final MaterialTextView text8;
    public final MaterialTextView text9;
    public final ProgressBar progressBar;
    /**
     * The same string order applies here: textView10 is declared right after textView1.
     */
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final ViewPager2 viewPager;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final TabLayout tabLayout;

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
        this.imageButton1 = imageButton1;
        this.scrollView = scrollView;
        this.imageView1 = imageView1;
        this.appButton3 = appButton3;
        this.imageButton2 = imageButton2;
        this.appButton4 = appButton4;
        this.appButton5 = appButton5;
        this.appButton6 = appButton6;
        this.appButton7 = appButton7;
        this.inputField = inputField;
        this.layout1 = layout1;
        this.appButton8 = appButton8;
        this.imageButton3 = imageButton3;
        this.card1 = card1;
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
        this.layout2 = layout2;
        this.appButton11 = appButton11;
        this.appButton12 = appButton12;
        this.appButton13 = appButton13;
        this.divider1 = divider1;
        this.text1 = text1;
        this.text2 = text2;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.text3 = text3;
        this.progressBar = progressBar;
        this.appButton14 = appButton14;
        this.text4 = text4;
        this.linearLayout1 = linearLayout1;
        this.layout3 = layout3;
        this.text5 = text5;
        this.imageView4 = imageView4;
        this.text6 = text6;
        this.linearLayout2 = linearLayout2;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.divider2 = divider2;
        this.appButton15 = appButton15;
        this.appButton16 = appButton16;
        this.card6 = card6;
        this.layout6 = layout6;
        this.appButton17 = appButton17;
        this.divider3 = divider3;
        this.appButton18 = appButton18;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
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
        this.divider4 = divider4;
        this.layout7 = layout7;
        this.appButton29 = appButton29;
        this.imageButton6 = imageButton6;
        this.imageButton7 = imageButton7;
        this.appButton30 = appButton30;
        this.imageButton8 = imageButton8;
        this.appButton31 = appButton31;
        this.card7 = card7;
        this.frameLayout2 = frameLayout2;
        this.imageButton9 = imageButton9;
        this.appButton32 = appButton32;
        this.appButton33 = appButton33;
        this.imageView7 = imageView7;
        this.appButton34 = appButton34;
        this.appButton35 = appButton35;
        this.appButton36 = appButton36;
        this.viewPager = viewPager;
        this.appButton37 = appButton37;
        this.appButton38 = appButton38;
        this.appButton39 = appButton39;
        this.appButton40 = appButton40;
        this.appButton41 = appButton41;
    }
}
