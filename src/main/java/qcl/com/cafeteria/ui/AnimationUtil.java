/*
 * Animates a placeholder view flying from a tapped view toward the upper right of the screen while
 * shrinking, then makes a basket view bounce. Each call reads the tapped view's window position
 * into a shared array, places and shows the placeholder there, and runs its translation and scale
 * animators together for 800 ms in one AnimatorSet. The basket's scale animators start once the
 * vertical move ends. A shared listener on the vertical animator hides the placeholder when it
 * ends or is cancelled, and the screen width is read on the first call and cached in a static
 * field for every later one.
 */
package qcl.com.cafeteria.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import qcl.com.cafeteria.common.util.DensityUtil;

/**
 * 动画效果
 * 
 */
public class AnimationUtil {

    /**
     * Created once and reused by every later call; it hides the view that the ending animation
     * moved, so each call's own placeHolder is hidden.
     */
    private static Animator.AnimatorListener completionListener;
    /**
     * Interpolators keep no per-animation state, so one instance of each is shared by every
     * animator built here.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 2 makes the basket's scale pass beyond 1 before it settles back at 1.
     */
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2);
    /**
     * -1 means the width has not been read yet; the first animateAdd fills it and it is not
     * refreshed after that.
     */
    private static int screenWidth = -1;
    /**
     * Scratch buffer that getLocationInWindow overwrites on each call; index 0 holds x and index 1
     * holds y.
     */
    private static int[] location = new int[2];

    /**
     * 为小球运动加入动画效果
     * @param pos 小球，点击处view
     * @param placeHolder 执行动画的占位view
     * @param basket 篮子
     * @param context 调用位置的activity
     */
    public static void animateAdd(final View pos, final View placeHolder ,View basket, Activity context) {
        AnimatorSet animatorSet = new AnimatorSet();

        if (screenWidth == -1){
            screenWidth = DensityUtil.getScreenWidth(context);
        }

        //定位小球初始位置
        pos.getLocationInWindow(location);

        //小球横向运动效果
        ObjectAnimator placeHolderX = ObjectAnimator.ofFloat(placeHolder, "translationX",
                new float[]{location[0],screenWidth - DensityUtil.dip2px(context,20)});
        // X moves at constant speed from the tapped view's x to 20dp short of the screen width;
        // for example, a width of 1080 with dip2px(20) returning 60 gives a target of 1020.
        placeHolderX.setDuration(800);
        placeHolderX.setInterpolator(linearInterpolator);

        //小球竖直运动效果
        ObjectAnimator placeHolderY = ObjectAnimator.ofFloat(placeHolder, "translationY",
                new float[]{location[1] - DensityUtil.dip2px(context,60),-DensityUtil.dip2px(context,60)});
        // Y starts 60dp above the tapped view and decelerates toward -60dp; with the view at y 900
        // and dip2px(60) returning 180, it goes from 720 to -180, and paired with the linear X
        // this bends the path.
        placeHolderY.setDuration(800);
        placeHolderY.setInterpolator(decelerateInterpolator);

        // Only the first call builds the listener; later calls reuse it.
        if (completionListener == null) {
            // The cast to ObjectAnimator holds because this listener is only attached to
            // placeHolderY, which is an ObjectAnimator.
            completionListener = new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.GONE);
                }
                @Override public void onAnimationCancel(Animator animation) {
                    ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.GONE);}
                @Override public void onAnimationRepeat(Animator animation) {}
            };
        }

        //结束动画监听
        placeHolderY.addListener(completionListener);

        //小球缩小效果
        ObjectAnimator placeHolderScaleX = ObjectAnimator.ofFloat(placeHolder, "scaleX", new float[]{1f,0.5f});
        // The placeholder halves in size over the same 800 ms as its flight, so the shrinking and
        // the movement finish together.
        placeHolderScaleX.setDuration(800);
        placeHolderScaleX.setInterpolator(decelerateInterpolator);
        ObjectAnimator placeHolderScaleY = ObjectAnimator.ofFloat(placeHolder, "scaleY", new float[]{1f,0.5f});
        placeHolderScaleY.setDuration(800);
        placeHolderScaleY.setInterpolator(decelerateInterpolator);

        //篮子弹动效果
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(basket,  "scaleX", new float[]{0.5f,1f});
        // The basket grows from half size back to full size in 300 ms, overshooting on the way.
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(overshootInterpolator);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(basket, "scaleY", new float[]{0.5f,1f});
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(overshootInterpolator);

        //设置初始位置，开始显示动画
        placeHolder.setX(location[0]);
        // The start position matches the animators' first values, so the placeholder does not jump
        // when it becomes visible on the next line.
        placeHolder.setY(location[1] - DensityUtil.dip2px(context,60));
        placeHolder.setVisibility(View.VISIBLE);
        // All four placeholder animators start at the same moment.
        animatorSet.play(placeHolderX).with(placeHolderY).with(placeHolderScaleX).with(placeHolderScaleY);
        // The bounce waits for the vertical move to end, which is 800 ms in, the same time the
        // horizontal move and the scaling end.
        animatorSet.play(bounceAnimX).after(placeHolderY);
        animatorSet.play(bounceAnimY).after(placeHolderY);

        //显示动画开始
        animatorSet.start();
    }
}
