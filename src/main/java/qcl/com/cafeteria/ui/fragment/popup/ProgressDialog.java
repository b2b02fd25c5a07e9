/*
 * Shows a modal loading popup in which one image flips around its vertical axis and changes frame
 * with each flip. Four animators form a loop: each turns the image half a turn in one second and
 * shows its own frame as it starts. When one ends, it schedules the next half a second later, and
 * the fourth leads back to the first. The loop runs while the dialog exists and stops once
 * getDialog returns null.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

public class ProgressDialog extends BaseDialogFragment {

    /**
     * Static, so the four frames are loaded once from the application's resources and shared by
     * every instance. startRotation reads indexes 0 to 3 from it.
     */
    private static List<Drawable> drawables = new ArrayList<>();

    @InjectView(R.id.image)
    ImageView imageView;

    ObjectAnimator firstAnimator;
    ObjectAnimator secondAnimator;
    ObjectAnimator thirdAnimator;
    ObjectAnimator fourthAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps do not close this popup, so it stays up until it is dismissed some other
        // way.
        getDialog().setCanceledOnTouchOutside(false);

        // Loads only while the list is still empty, which keeps it at four frames across
        // instances.
        if(drawables.size()==0){
            loadDrawables();
        }
        startRotation();
    }

    private static void loadDrawables(){
        drawables.add(CafeteriaApplication.getInstance().getResources().getDrawable(R.drawable.loading_1));
        drawables.add(CafeteriaApplication.getInstance().getResources().getDrawable(R.drawable.loading_2));
        drawables.add(CafeteriaApplication.getInstance().getResources().getDrawable(R.drawable.loading_3));
        drawables.add(CafeteriaApplication.getInstance().getResources().getDrawable(R.drawable.loading_4));
    }

    private void startRotation(){
        imageView.setImageResource(R.drawable.loading_1);
        // Starts edge-on at 270 degrees, the value firstAnimator begins from.
        ViewHelper.setRotationY(imageView,270f);

        // Each animator sweeps 180 degrees between the two edge-on angles, 270 and 90, so the
        // frame change at each start happens while the image is edge-on.
        firstAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 270,90).setDuration(1000);
        secondAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 90,270).setDuration(1000);
        thirdAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 270,90).setDuration(1000);
        fourthAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 90,270).setDuration(1000);

        firstAnimator.addListener(new FlipAnimatorListener(secondAnimator, drawables.get(0),270));
        secondAnimator.addListener(new FlipAnimatorListener(thirdAnimator,drawables.get(1),90));
        thirdAnimator.addListener(new FlipAnimatorListener(fourthAnimator,drawables.get(2),270));
        fourthAnimator.addListener(new FlipAnimatorListener(firstAnimator,drawables.get(3),90));

        firstAnimator.start();
    }


    public static ProgressDialog create(@StringRes int res){
        return new ProgressDialog();
    }

    class FlipAnimatorListener implements Animator.AnimatorListener {

        private  ObjectAnimator nextAnimator;
        private Drawable frameDrawable;
        private float  startRotation;
        /**
         * startAlpha is the angle restored when the animation ends. The view holds that angle,
         * edge-on at 270 or 90, during the next animator's 500 ms start delay.
         */
        public FlipAnimatorListener(@NonNull ObjectAnimator next,Drawable drawable,float startAlpha) {
            this.frameDrawable = drawable;
            this.nextAnimator = next;
            this.startRotation = startAlpha;
        }

        @Override
        public void onAnimationStart(Animator animation) {
           imageView.setImageDrawable(frameDrawable);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Once the dialog is gone, getDialog returns null, so the next animator is not started
            // and the loop ends.
            if(ProgressDialog.this.getDialog()!=null){
                ViewHelper.setRotationY(imageView,startRotation);
                nextAnimator.setStartDelay(500);
                nextAnimator.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
