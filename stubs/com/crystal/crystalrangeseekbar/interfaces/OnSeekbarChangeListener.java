// Small working replacement for the listener of CrystalRangeSeekbar's CrystalSeekbar: told the
// slider's value each time the user moves it.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
