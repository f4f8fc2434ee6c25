/*
 * Static helpers for Android views, animation, date formatting, logging and small float math, with
 * no shared state, so each method stands alone. They cover describing an object by its short class
 * name and identity hash, finding views by id in a subtree, building a US-English date-time
 * pattern from numeric style codes, copying a hint from the nearest hinting ancestor into editor
 * info, and stretching an AnimatorSet to span its longest child.
 */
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
   /**
    * Appends something like "Foo{1b6d3586": the short class name, a brace and the identity hash in
    * hex; the brace is left open, so closing it is up to the caller.
    */
   public static void appendObjectSummary(Object obj, StringBuilder builder) {
      if(obj == null)
      {
         builder.append("null");
         return;
      }

      String name = obj.getClass().getSimpleName();
      // `name`이 빈 문자열인 경우의 처리
      if (name.length() <= 0) {
         Class<?> clazz = obj.getClass();
         name = clazz.getName();
         // Keeps only the text after the last dot, so "a.b.Foo$1" becomes "Foo$1"; with no dot, or
         // a dot at index 0, the full name is kept.
         int dotIndex = name.lastIndexOf('.');
         if (dotIndex > 0) {
            name = name.substring(dotIndex + 1);
         }
      }

      builder.append(name)
              .append('{')
              .append(Integer.toHexString(System.identityHashCode(obj)));
   }

   public static float distance(float x1, float y1, float x2, float y2)
   {
      // Math.hypot avoids overflow in the intermediate squares; (0, 0, 3, 4) gives 5.
      return (float)Math.hypot(x2 - x1, y2 - y1);
   }

   public static <T extends View> T findViewInChildren(View view, int id){
      if (!(view instanceof ViewGroup))
      {
         return null;
      }
      ViewGroup viewGroup = (ViewGroup)view;
      int count = viewGroup.getChildCount();
      int index = 0;
      // Only the children's subtrees are searched, not view itself; the first child in index
      // order with a match wins.
      while(index<count){
         T found = viewGroup.getChildAt(index).findViewById(id);
         if(found!=null)
            return found;
         index+=1;
      }
      return null;
   }

   public static DateFormat createDateFormat(int dateStyle, int timeStyle)
   {
      StringBuilder pattern = new StringBuilder();
      String datePattern;
      switch (dateStyle)
      {
         default:
            datePattern = new StringBuilder(41).append("Unknown DateFormat style: ").append(dateStyle).toString();
            throw new IllegalArgumentException(datePattern);
         case 3:
            datePattern = "M/d/yy";
            break;
         case 0:
            datePattern = "EEEE, MMMM d, yyyy";
            break;
         case 1:
            datePattern = "MMMM d, yyyy";
            break;
         case 2:
            datePattern = "MMM d, yyyy";
            break;
      }
      pattern.append(datePattern).append(" ");
      String timePattern;
      switch (timeStyle)
      {
         default:
            timePattern = new StringBuilder(41).append("Unknown DateFormat style: ").append(timeStyle).toString();
            throw new IllegalArgumentException(timePattern);
         // Styles 0 and 1 share one time pattern, the only ones that include the time zone.
         case 0:
         case 1:
            timePattern = "h:mm:ss a z";
            break;
         case 2:
            timePattern = "h:mm:ss a";
            break;
         case 3:
            timePattern = "h:mm a";
            break;
      }
      // Locale.US keeps month names, weekday names and AM/PM markers in English whatever the
      // device locale is.
      return new SimpleDateFormat(pattern.append(timePattern).toString(), Locale.US);
   }

   public static InputConnection setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo,
                                                   View view){
      // An existing hint is never replaced, and editorInfo must be non-null whenever the
      // connection is. The walk stops at the first ancestor implementing WithHint or at the first
      // parent that is not a View.
      if (inputConnection != null && editorInfo.hintText == null)
      {
         ViewParent parent = view.getParent();
         while (parent instanceof View)
         {
            if ((parent instanceof WithHint))
            {
               editorInfo.hintText =  ((WithHint)parent).getHint();
               break;
            }

            parent = (((View)parent).getParent());
         }
      }
      return inputConnection;
   }

   public static void playTogether(AnimatorSet animatorSet, List<Animator> animators)
   {
      long duration = 0L;
      int count = animators.size();
      int index = 0;
      while (index < count)
      {
         Animator animator = animators.get(index);
         long startDelay = animator.getStartDelay();
         duration = Math.max(duration, startDelay + animator.getDuration());
         index += 1;
      }
      // A 0-to-0 ValueAnimator changes no value and only keeps the set running for the computed
      // length.
      ValueAnimator filler = ValueAnimator.ofInt(0, 0);
      filler.setDuration(duration);
      // The caller's list is changed: the filler is inserted at the front, so the list must
      // support add.
      animators.add(0, filler);
      animatorSet.playTogether(animators);
   }

   public static void logError(String message, Exception exception)
   {
      int level = LogConfig.level;
      // Always logs at error level under a fixed tag, with the exception's stack trace.
      Log.e("OMIDLIB", message, exception);
   }

   public static float lerp(float start, float end, float t)
   {
      // Returns start at t = 0 and end at t = 1; (10, 20, 0.25) gives 12.5. Values
      // of t outside 0 to 1 extrapolate.
      return end * t + (1.0F - t) * start;
   }

   // -- bindings --
   /** The view with this id in the tree under root (root included), or null. */
   public static View findViewByIdRecursive(View root, int id) {
      // Unlike findViewInChildren, a match on root itself is returned; root must not be null.
      return root.findViewById(id);
   }
}
