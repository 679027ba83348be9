package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * MyViewAnimHideShow ist ein {@link RelativeLayout}, das sich mit einer Animation ein- und
 * ausblenden lässt.
 */
public class MyViewAnimHideShow extends RelativeLayout {
    private Animation       showAnim, hideAnim;
    /**
     * Stays true from the start to the end of either animation. While it is set, hide() and show()
     * start nothing.
     */
    private boolean         animating;

    /**
     * Holds the listener of the most recent hide()/show() call. A null argument removes it.
     */
    private AnimationListener animListener;

    /**
     * Konstruktor des View-Layouts
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     * @param defStyle
     *            Defaultstyle
     */
    public MyViewAnimHideShow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // initImpl runs in every constructor, so showAnim and hideAnim are never null when hide()
        // or show() run.
        this.initImpl();
    }

    /**
     * Konstruktor des View-Layouts
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     */
    public MyViewAnimHideShow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initImpl();
    }

    /**
     * Konstruktor des View-Layouts
     * 
     * @param context
     *            Context
     */
    public MyViewAnimHideShow(final Context context) {
        super(context);
        this.initImpl();
    }

    /**
     * Einbau der von Android bereitgestellten Animationen (android.R.anim.fade_in,
     * android.R.anim.fade_out) bei Hide/Show.
     */
    private final void initImpl() {
        // set default show/hide anim
        this.setShowAnim(android.R.anim.fade_in);
        this.setHideAnim(android.R.anim.fade_out);
    }

    /**
     * Passt die Übereinstimmung von Event (Animation soll gerade durchgeführt werden) und Status
     * (wird gerade angezeigt oder eben nicht) an.
     * 
     * @param hideAnimResId
     *            Resource-ID der Animation zum Ausblenden
     */
    public final void setHideAnim(final int hideAnimResId) {
        // Loading a new animation replaces the previous one together with its listener.
        this.hideAnim = AnimationUtils.loadAnimation(this.getContext(), hideAnimResId);
        this.hideAnim.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(final Animation anim) {
                MyViewAnimHideShow.this.animating = true;
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationStart(anim);
                }
            }

            public void onAnimationRepeat(final Animation anim) {
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationRepeat(anim);
                }
            }

            public void onAnimationEnd(final Animation anim) {
                // The view becomes GONE only at the end, so the fade-out stays visible. It loses
                // focusability along with it.
                MyViewAnimHideShow.this.setVisibility(View.GONE);
                MyViewAnimHideShow.this.setFocusable(false);
                MyViewAnimHideShow.this.setFocusableInTouchMode(false);
                MyViewAnimHideShow.this.animating = false;
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationEnd(anim);
                }
            }
        });

    }

    /**
     * Passt die Übereinstimmung von Event (Animation soll gerade durchgeführt werden) und Status
     * (wird gerade angezeigt oder eben nicht) an.
     * 
     * @param showAnimResId
     *            Resource-ID der Animation zum Einblenden
     */
    public final void setShowAnim(final int showAnimResId) {
        this.showAnim = AnimationUtils.loadAnimation(this.getContext(), showAnimResId);
        this.showAnim.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(final Animation anim) {
                // VISIBLE is set at the start, since a fade-in on a GONE view would not be seen.
                MyViewAnimHideShow.this.setVisibility(View.VISIBLE);
                MyViewAnimHideShow.this.setFocusable(true);
                MyViewAnimHideShow.this.setFocusableInTouchMode(true);
                MyViewAnimHideShow.this.animating = true;
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationStart(anim);
                }
            }

            public void onAnimationRepeat(final Animation anim) {
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationRepeat(anim);
                }
            }

            public void onAnimationEnd(final Animation anim) {
                MyViewAnimHideShow.this.animating = false;
                if (MyViewAnimHideShow.this.animListener != null) {
                    MyViewAnimHideShow.this.animListener.onAnimationEnd(anim);
                }
            }
        });

    }

    /**
     * Hides this Layout
     * 
     * @return true if the hide animation was started
     */
    public boolean hide() {
        return this.hide(null);
    }

    /**
     * Shows this Layout
     * 
     * @return true if the show animation was started
     */
    public boolean show() {
        return this.show(null);
    }

    /**
     * Hides this Layout
     * 
     * @param _animListener
     *            AnimationListener
     * @return true if the hide animation was started
     */
    public boolean hide(final AnimationListener _animListener) {
        // The listener is stored before the checks, so it replaces the old one even when false is
        // returned.
        this.animListener = _animListener;
        if (this.animating) {
            return false;
        } else if (this.getVisibility() == View.GONE) {
            return false;
        } else {
            // The view turns GONE in the hide listener's onAnimationEnd, not here.
            this.startAnimation(this.hideAnim);
            return true;
        }
    }

    /**
     * Show this Layout
     * 
     * @param _animListener
     *            AnimationListener
     * @return true if the show animation was started
     */
    public boolean show(final AnimationListener _animListener) {
        this.animListener = _animListener;
        if (this.animating) {
            return false;
        } else if (this.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            this.startAnimation(this.showAnim);
            return true;
        }
    }

}
