/*
 * Shows a bottom sheet with the password complexity choices LOW, MEDIUM and HIGH. It reads the
 * current complexity and a minimum (restriction) complexity from the fragment arguments, then
 * hides the current level and every level below the minimum. A tap on any remaining option is
 * passed to clickListener, and the sheet then dismisses itself, so clickListener must be set
 * before the user taps.
 */
package passwordscreen

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jc.BottomSheetPasswordBinding
import java.util.Locale

class PasswordComplexityDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * When this is null, a tap only dismisses the sheet.
     */
    var clickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val binding = BottomSheetPasswordBinding.inflate(LayoutInflater.from(context), null, false)

        // The argument is uppercased with Locale.US so lowercase names still match the enum. A
        // missing argument or bundle falls back to LOW, but an unknown name makes valueOf throw.
        val myPwComplexity: PasswordComplexity =
            PasswordComplexity.valueOf(
                arguments?.getString("key_password_complexity", PasswordComplexity.LOW.name)?.run {
                    uppercase(Locale.US)
                } ?: PasswordComplexity.LOW.name,
            )

        val restrictionPwComplexity: PasswordComplexity =
            PasswordComplexity.valueOf(
                arguments?.getString(
                    "key_restriction_password_complexity",
                    PasswordComplexity.LOW.name,
                )?.run {
                    uppercase(Locale.US)
                } ?: PasswordComplexity.LOW.name,
            )

        // Hides the option for the complexity already in use.
        when (myPwComplexity) {
            PasswordComplexity.LOW -> {
                binding.low.visibility = View.GONE
            }

            PasswordComplexity.MEDIUM -> {
                binding.medium.visibility = View.GONE
            }

            PasswordComplexity.HIGH -> {
                binding.high.visibility = View.GONE
            }
        }
        // Hides the levels below the minimum. For example, current LOW with minimum HIGH leaves
        // only high visible, and current HIGH with minimum HIGH hides all three.
        when (restrictionPwComplexity) {
            PasswordComplexity.LOW -> {}
            PasswordComplexity.MEDIUM -> {
                binding.low.visibility = View.GONE
            }

            PasswordComplexity.HIGH -> {
                binding.low.visibility = View.GONE
                binding.medium.visibility = View.GONE
            }
        }
        // All three options share this fragment's onClick, which tells them apart by the view
        // passed in.
        binding.low.setOnClickListener(this)
        binding.medium.setOnClickListener(this)
        binding.high.setOnClickListener(this)
        dialog.setContentView(binding.root)
        return dialog
    }

    override fun onClick(v: View) {
        // The listener is called before dismiss(), so it runs while the fragment is still
        // attached.
        clickListener?.onClick(v)
        dismiss()
    }
}
