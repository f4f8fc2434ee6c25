package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import logging.LogConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ViewFinder {
   public static void appendObjectSummary(Object paramObject, StringBuilder paramStringBuilder) {
      if(paramObject == null)
      {
         paramStringBuilder.append("null");
         return;
      }

      String str = paramObject.getClass().getSimpleName();
      // `str`이 빈 문자열인 경우의 처리
      if (str.length() <= 0) {
         // The full class name is used with its package prefix cut off, e.g. "Foo$1". A name with
         // no dot, or with only a leading one, stays whole.
         Class<?> clazz = paramObject.getClass();
         str = clazz.getName();
         int dotIndex = str.lastIndexOf('.');
         if (dotIndex > 0) {
            str = str.substring(dotIndex + 1);
         }
      }

      // Output is the name, '{' and the identity hash in hex, e.g. a hash of 255 gives "Foo{ff".
      paramStringBuilder.append(str)
              .append('{')
              .append(Integer.toHexString(System.identityHashCode(paramObject)));
   }

   public static float distance(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
   {
      // hypot avoids overflow in the squared terms; (0, 0) to (3, 4) gives 5.
      return (float)Math.hypot(paramFloat3 - paramFloat1, paramFloat4 - paramFloat2);
   }

   public static <T extends View> T findViewInChildren(View paramView, int paramInt){
      if (!(paramView instanceof ViewGroup))
      {
         return null;
      }
      ViewGroup localViewGroup = (ViewGroup)paramView;
      int i = localViewGroup.getChildCount();
      int j = 0;
      // Only the children's subtrees are searched, not paramView itself; the first child in index
      // order with a match wins.
      while(j<i){
         T localView = localViewGroup.getChildAt(j).findViewById(paramInt);
         if(localView!=null)
            return localView;
         j+=1;
      }
      return (T) null;
   }

   public static DateFormat createDateFormat(int paramInt1, int paramInt2)
   {
      StringBuilder localStringBuilder = new StringBuilder();
      String str1;
      // Styles are the DateFormat constants 0 to 3; anything else throws, with the date style
      // checked first. For example (2, 3) gives "MMM d, yyyy h:mm a", always in the US locale.
      switch (paramInt1)
      {
         default:
            str1 = new StringBuilder(41).append("Unknown DateFormat style: ").append(paramInt1).toString();
            throw new IllegalArgumentException(str1);
         case 3:
            str1 = "M/d/yy";
            break;
         case 0:
            str1 = "EEEE, MMMM d, yyyy";
            break;
         case 1:
            str1 = "MMMM d, yyyy";
            break;
         case 2:
            str1 = "MMM d, yyyy";
            break;
      }
      localStringBuilder.append(str1).append(" ");
      String str2;
      switch (paramInt2)
      {
         default:
            str2 = new StringBuilder(41).append("Unknown DateFormat style: ").append(paramInt2).toString();
            throw new IllegalArgumentException(str2);
         case 0:
         // Styles 0 and 1 share one time pattern.
         case 1:
            str2 = "h:mm:ss a z";
            break;
         case 2:
            str2 = "h:mm:ss a";
            break;
         case 3:
            str2 = "h:mm a";
            break;
      }
      return new SimpleDateFormat(localStringBuilder.append(str2).toString(), Locale.US);
   }

   public static InputConnection setHintFromParent(InputConnection paramInputConnection, EditorInfo paramEditorInfo,
                                                   View paramView){
      // An existing hint is never replaced, and paramEditorInfo must be non-null whenever the
      // connection is. The walk stops at the first ancestor implementing WithHint or at the first
      // parent that is not a View.
      if (paramInputConnection != null && paramEditorInfo.hintText == null)
      {
         ViewParent parent = paramView.getParent();
         while (parent instanceof View)
         {
            if ((parent instanceof WithHint))
            {
               paramEditorInfo.hintText =  ((WithHint)parent).getHint();
               break;
            }

            parent = (((View)parent).getParent());
         }
      }
      return paramInputConnection;
   }

   public static void playTogether(AnimatorSet paramAnimatorSet, List<Animator> paramList)
   {
      long j = 0L;
      int i = paramList.size();
      int k = 0;
      while (k < i)
      {
         Animator localAnimator = paramList.get(k);
         long l = localAnimator.getStartDelay();
         j = Math.max(j, l + localAnimator.getDuration());
         k += 1;
      }
      ValueAnimator localValueAnimator = ValueAnimator.ofInt(0, 0);
      localValueAnimator.setDuration(j);
      // Inserts at index 0, so the list must be mutable. The added animator changes no value but
      // lasts until the latest animator ends: delay 100 + duration 200 and delay 0 + duration 250
      // give 300. An empty list gives 0.
      paramList.add(0, localValueAnimator);
      paramAnimatorSet.playTogether(paramList);
   }

   public static void logError(String paramString, Exception paramException)
   {
      int level = LogConfig.level;
      Log.e("OMIDLIB", paramString, paramException);
   }

   public static float lerp(float paramFloat1, float paramFloat2, float paramFloat3)
   {
      // Returns paramFloat1 at t = 0 and paramFloat2 at t = 1; (10, 20, 0.25) gives 12.5. Values
      // of t outside 0 to 1 extrapolate.
      return paramFloat2 * paramFloat3 + (1.0F - paramFloat3) * paramFloat1;
   }

   // -- bindings --
   /** The view with this id in the tree under root (root included), or null. */
   public static View findViewByIdRecursive(View root, int id) {
      return root.findViewById(id);
   }
}
