/*
 * Plays the splash sequence and then offers registration or login. When the first view animation
 * ends, a main-thread Handler reveals three background images one per tick. After that, showLogin
 * fades in the login container, the texts and the buttons, and the buttons get click handlers only
 * once the text fade ends. The news id from the activity's launch extras is read into
 * SplashViewModel at view creation and forwarded when navigating to login.
 */
package it.evrovik.android.connequ.ui.splash

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentSplashBinding

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>() {


    companion object {
        val TAG = SplashFragment::class.simpleName
    }

    override var binding: FragmentSplashBinding? = null
    override var viewModel: SplashViewModel? = null
    override val layoutResource: Int = R.layout.fragment_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        binding = FragmentSplashBinding.bind(view)

        // bindData removes the id key from the bundle it receives, so the id lives on only in the
        // ViewModel.
        activity?.intent?.extras?.let { viewModel?.bindData(it) }

        binding!!.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                startImageAnimation()
            }

            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }

        })
    }

    private fun startImageAnimation() {
        // count and mHandler are locals captured by the Runnable; setting mHandler to null is what
        // stops the finally block from posting again.
        var count = 1
        var mHandler: Handler? = Handler(Looper.getMainLooper())
        // Fades in the three backgrounds one step every 1800 ms, then shows the login
        val mStatusChecker = object : Runnable {
            override fun run() {
                try {
                    if (count <= 3) {
                        binding?.animationView?.visibility = View.GONE
                        binding?.logo?.visibility = View.VISIBLE
                        // Trace: the direct call shows background1 at 0 ms, and the posted runs
                        // show background2 at 1800 ms and then background3 plus showLogin at 3600
                        // ms. No further run is posted after that.
                        when (count) {
                            1 -> {
                                binding?.background1?.visibility = View.VISIBLE
                                binding?.background1?.startAnimation(getFadeInAnimation())
                                count++
                            }
                            2 -> {
                                binding?.background2?.visibility = View.VISIBLE
                                binding?.background2?.startAnimation(getFadeInAnimation())
                                count++
                            }
                            3 -> {
                                binding?.background3?.visibility = View.VISIBLE
                                binding?.background3?.startAnimation(getFadeInAnimation())
                                mHandler?.removeCallbacks(this)
                                mHandler = null
                                showLogin()
                            }
                        }
                    } else {
                        mHandler?.removeCallbacks(this)
                        mHandler = null
                    }
                } finally {
                    // This runs whether or not the step threw, so the loop keeps ticking until
                    // mHandler has been nulled in the third step.
                    mHandler?.postDelayed(
                        this,
                        1800L
                    )
                }
            }
        }
        mStatusChecker.run()
    }


    /**
     * Builds a fade from the given alpha up to full opacity with decelerating speed; the defaults
     * give a 700 ms fade from 0.3. The set uses shareInterpolator false, so the alpha child keeps
     * its own DecelerateInterpolator.
     */
    private fun getFadeInAnimation(
        duration: Long = 700,
        alpha: Float = 0.3F,
    ): AnimationSet {
        val fadeInAnimation = AlphaAnimation(alpha, 1.0F)
        fadeInAnimation.interpolator = DecelerateInterpolator()
        fadeInAnimation.duration = duration

        val animation = AnimationSet(false)
        animation.addAnimation(fadeInAnimation)
        return animation
    }

    fun showLogin() {

        // With shareInterpolator true, the container slides up 100 pixels over 1000 ms while
        // fading in over 700 ms. Both are delayed 1500 ms by the set's start offset.
        val animation = AnimationSet(true)
        val translateAnimation = TranslateAnimation(0.0f, 0.0f, 100.0f, 0.0f)
        translateAnimation.duration = 1000
        animation.addAnimation(translateAnimation)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 700
        animation.addAnimation(alphaAnimation)
        animation.startOffset = 1500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding?.containerLogin?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }


        })
        binding?.containerLogin?.startAnimation(animation)
        // One animation instance drives both tvAction and desc: a 1800 ms fade from transparent
        // after a 1500 ms offset, ending about 3300 ms after showLogin is called.
        val animationText = getFadeInAnimation(duration = 1800, alpha = 0F)
        animationText.startOffset = 1500
        binding?.tvAction?.startAnimation(animationText)
        binding?.desc?.startAnimation(animationText)
        animationText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                binding?.tvAction?.visibility = View.VISIBLE
                binding?.desc?.visibility = View.VISIBLE
                val animationBtn = getFadeInAnimation(duration = 700, alpha = 0F)
                // The button fade starts 2200 ms after the text fade begins and finishes at 2900
                // ms, later than the 1800 ms text fade. So the click handlers set in
                // onAnimationEnd are attached before the buttons are fully faded in.
                animationBtn.startOffset = 2200
                binding?.btnRegistration?.visibility = View.VISIBLE
                binding?.btnLogin?.visibility = View.VISIBLE
                binding?.btnRegistration?.startAnimation(animationBtn)
                binding?.btnLogin?.startAnimation(animationBtn)
            }

            override fun onAnimationEnd(p0: Animation?) {
                binding?.btnRegistration?.isClickable = true
                binding?.btnRegistration?.setOnClickListener {
                    val bundle = Bundle()
                    // Registration opens tab 1 of the login destination; the login paths below
                    // pass tab 0.
                    bundle.putInt("tab_position", 1)
                    Navigation.findNavController(it)
                        .navigate(R.id.action_navigation_splash_to_navigation_login, bundle)
                }
                binding?.btnLogin?.isClickable = true
                binding?.btnLogin?.setOnClickListener { goToLogin(it) }
                binding?.tvAction?.setOnClickListener { goToLogin(it) }

            }

            override fun onAnimationRepeat(p0: Animation?) {
            }


        })

    }

    private fun goToLogin(view: View) {
        val bundle = Bundle()
        // A null viewModel falls back to -1, the same value used when no news id was passed.
        bundle.putInt("notification_news_id", viewModel?.idNews ?: -1)
        bundle.putInt("tab_position", 0)
        Navigation.findNavController(view)
            .navigate(R.id.action_navigation_splash_to_navigation_login, bundle)
    }
}
