/*
 * Gives a short haptic pulse on date selection. It does so only when the styleable flag read once
 * at construction allows it and the vibrate permission is granted at the moment of the call;
 * otherwise vibrate does nothing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.TypedArray
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.afollestad.date.R

internal class DatePickerVibrator(private val context: Context, typedArray: TypedArray) {

  private companion object {

    internal const val DURATION = 15L
  }

  /**
   * Defaults to true when the attribute is not set in the layout.
   */
  private val hapticEnabled: Boolean = typedArray.getBoolean(R.styleable.DatePicker_date_picker_selection_vibrates, true)
  private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

  private fun hasVibratePermission(): Boolean {
    return ContextCompat.checkSelfPermission(context, "android.permission.VIBRATE") == PERMISSION_GRANTED
  }

  @SuppressLint("MissingPermission")
  internal fun vibrate() {
    if (hapticEnabled && hasVibratePermission()) {
      vibrator.vibrate(DURATION)
    }
  }
}
