/*
 * A toolbar that inflates its own layout, with a title and left and right image buttons, and fills
 * in the abstract toolbar API by showing, hiding and filling those views. Each setter first hides
 * its view through the matching reset method, then makes it visible again with new content.
 * Callers can also use the reset methods on their own to remove a slot. Title text is copied into
 * the content description so accessibility services read the same text.
 */
package it.evrovik.android.connequ.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import it.evrovik.android.connequ.databinding.PiquadroToolbarBinding

class PiquadroToolbar : PiquadroToolbarAbstract {

    val binding: PiquadroToolbarBinding

    constructor(context: Context) : super(context) {
        // Inflating with attachToRoot true makes the layout's views children of this toolbar. All
        // three constructors do this, so binding is set before any setter can run.
        binding = PiquadroToolbarBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PiquadroToolbarBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PiquadroToolbarBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    override fun setBackColor(resID: Int) {
        binding.root.setBackgroundResource(resID)
    }

    override fun setTitleText(resID: Int) {
        // The title is hidden first, so if getString throws for a bad resource ID, the title stays
        // hidden.
        resetTitle()
        val titleString = this.resources.getString(resID)
        binding.title.visibility = VISIBLE
        binding.title.text = titleString
        binding.title.contentDescription = titleString
    }

    override fun setTitleText(text: String) {
        resetTitle()
        binding.title.visibility = VISIBLE
        binding.title.text = text
        binding.title.contentDescription = text
    }

    override fun setTitleColor(color: Int) {
        binding.title.setTextColor(color)
    }

    override fun setLeftActionImage(resID: Int, onClickListener: OnClickListener?, acsID: Int) {
        resetLeft()
        with(binding) {
            ibLeft.visibility = VISIBLE
            ibLeft.setImageResource(resID)
            ibLeft.setOnClickListener(onClickListener)
            // An acsID of 0 means no description is given; nothing clears the old one, so a
            // description from an earlier call stays on the button.
            if (acsID != 0) ibLeft.contentDescription = this@PiquadroToolbar.resources.getString(acsID)
        }
    }

    override fun setRightActionImage(resID: Int, onClickListener: OnClickListener?, acsID: Int) {
        resetRight()
        with(binding) {
            ibRight.visibility = VISIBLE
            ibRight.setImageResource(resID)
            ibRight.setOnClickListener(onClickListener)
            if (acsID != 0) ibRight.contentDescription = this@PiquadroToolbar.resources.getString(acsID)
        }
    }

    override fun resetLeft() {
        binding.ibLeft.visibility = GONE
    }

    override fun resetRight() {
        binding.ibRight.visibility = GONE
    }

    override fun resetTitle() {
        binding.title.visibility = GONE
    }
}
