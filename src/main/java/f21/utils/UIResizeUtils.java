/*
 * Converts sizes and margins given in units of a 640-wide design into pixels and applies them to a
 * view's layout params. Every method computes value * StaticConstant.sWidth / 640 in integer
 * arithmetic, so results truncate toward zero. The plain size methods cast and edit the params the
 * view already has, so the view must sit in the matching parent type. The ByNew methods build
 * fresh params and replace whatever the view had. Negative sizes pass through unscaled so layout
 * constants keep working.
 */
package f21.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import tsou.lib.config.StaticConstant;

/**
 * Android UI相对布局工具类。
 * <p>以640的设计宽度作为标准值,根据屏幕宽度等比例缩放来显示UI界面</p>
 */
public class UIResizeUtils {

    //构造函数
    public UIResizeUtils(){
        // Every member is static, so the throw blocks instances even though the constructor is
        // public.
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    //设计分辨率宽度
    public static final int designWidth = 640;

    /**
     * Rescales width and height in place on the view's existing LinearLayout params, keeping its
     * margins, weight and gravity. The cast throws if the parent gave the view another params
     * type.
     */
    public static void setLinearNew(View mView, int width, int height)
    {
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mView.getLayoutParams();
        // Zero and positive values are design units. Negatives are constants such as MATCH_PARENT
        // (-1) and WRAP_CONTENT (-2) and are copied as is, because scaling would change them: -2
        // at sWidth 1080 gives -2160/640 = -3.
        if (width >=0) {
            // Multiplying before dividing keeps precision: with sWidth 1080 and width 140,
            // 151200/640 = 236, whereas 140/640 alone truncates to 0.
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            //LayoutParams.WRAP_CONTENT=-2
            //LayoutParams.FILL_PARENT=-1;
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        // Still needed after editing the object in place, because setLayoutParams makes the view
        // request a new layout pass.
        mView.setLayoutParams(params);
    }

    /**
     * Builds new params instead of reading the old ones, so it works on a view that has none yet.
     * Any margins, weight or gravity it had are dropped.
     */
    public static void setLinearByNew(View mView,int width, int height)
    {
        // The 1×1 given here never survives, since both fields are overwritten below.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(1, 1);
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

    /**
     * Arguments come in top, bottom, left, right order. Margins have no pass-through for
     * negatives, so all four are scaled: -20 at sWidth 1080 becomes -21600/640 = -33.
     */
    public static void setLinearMarginNew(View mView, int top, int bottom, int left,int right)
    {
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mView.getLayoutParams();

        params.topMargin = StaticConstant.sWidth*top/designWidth;
        params.bottomMargin =  StaticConstant.sWidth*bottom/designWidth;
        params.leftMargin =  StaticConstant.sWidth*left/designWidth;
        params.rightMargin =  StaticConstant.sWidth*right/designWidth;

        mView.setLayoutParams(params);
    }

    /**
     * Same in-place scaling as setLinearNew, for a child of a RelativeLayout; its alignment rules
     * are kept.
     */
    public static void setRelativeNew(View mView, int width, int height)
    {
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mView.getLayoutParams();
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

    /**
     * Replacing the params also discards any RelativeLayout rules, so rules must be added after
     * this call.
     */
    public static void setRelativeByNew(View mView,int width, int height)
    {
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(1, 1);
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

    /**
     * Same scaling and argument order as setLinearMarginNew, applied to RelativeLayout params.
     */
    public static void setRelativeMarginNew(View mView, int top, int bottom, int left,int right)
    {
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mView.getLayoutParams();

        params.topMargin = StaticConstant.sWidth*top/designWidth;
        params.bottomMargin =  StaticConstant.sWidth*bottom/designWidth;
        params.leftMargin =  StaticConstant.sWidth*left/designWidth;
        params.rightMargin =  StaticConstant.sWidth*right/designWidth;

        mView.setLayoutParams(params);
    }

    /**
     * In-place scaling for a child of a FrameLayout; its layout gravity is kept.
     */
    public static void setFrameLayoutNew(View mView, int width, int height)
    {
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) mView.getLayoutParams();
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

    /**
     * Margin scaling for FrameLayout params, again in top, bottom, left, right order.
     */
    public static void setFrameLayoutMarginNew(View mView, int top, int bottom, int left,int right)
    {
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) mView.getLayoutParams();

        params.topMargin = StaticConstant.sWidth*top/designWidth;
        params.bottomMargin =  StaticConstant.sWidth*bottom/designWidth;
        params.leftMargin =  StaticConstant.sWidth*left/designWidth;
        params.rightMargin =  StaticConstant.sWidth*right/designWidth;

        mView.setLayoutParams(params);
    }

    /**
     * In-place scaling for a child of a RadioGroup.
     */
    public static void setRadioGroupNew(View mView, int width, int height)
    {
        RadioGroup.LayoutParams params=(RadioGroup.LayoutParams) mView.getLayoutParams();
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

    /**
     * Fresh RadioGroup params, for a view that has none yet or whose old params should be
     * discarded.
     */
    public static void setRadioGroupByNew(View mView, int width, int height)
    {
        RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(1, 1);
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }
    /**
     * For Gallery this class has only the fresh-params form, so the view's old params are always
     * replaced outright.
     */
    public static void setGalleryByNew(View mView, int width, int height)
    {
        Gallery.LayoutParams params=new Gallery.LayoutParams(1, 1);
        if (width >=0) {
            params.width = StaticConstant.sWidth*width/designWidth;
        }else {
            params.width = width;
        }

        if (height >=0) {
            params.height =  StaticConstant.sWidth*height/designWidth;
        }else {
            params.height = height;
        }

        mView.setLayoutParams(params);
    }

}
