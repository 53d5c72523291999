/*
 * Declares the toolbar contract that concrete subclasses fill in: setters for the background, the
 * title and two action buttons, plus reset methods that remove each slot. The three constructors
 * pass straight through to the AppCompat Toolbar, so a subclass can be built in code or inflated
 * from XML with or without a style attribute.
 */
package it.evrovik.android.connequ.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

abstract class PiquadroToolbarAbstract : Toolbar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun setBackColor(resID: Int)
    abstract fun setTitleText(resID: Int)
    abstract fun setTitleText(text: String)
    abstract fun setTitleColor(color: Int)
    abstract fun setLeftActionImage(resID: Int, onClickListener: OnClickListener?, acsID: Int)
    abstract fun setRightActionImage(resID: Int, onClickListener: OnClickListener?, acsID: Int)
    abstract fun resetLeft()
    abstract fun resetRight()
    abstract fun resetTitle()
}
