/*
 * Holds a 3x3 float matrix as nine values, with scale at indexes 0 and 4 and translation at
 * indexes 2 and 5; arrays are copied in and out.
 */
package com.quabetec.logotexture.hdlogomaker.utilities;

public class Matrix3x3 {

    private float[] values;

    public Matrix3x3() {
        values = new float[9];
    }

    public Matrix3x3 copy(){
        return new Matrix3x3(toArray());
    }

    public Matrix3x3(float[] values){
        this();
        setValues(values);
    }
    public float[] toArray(){
        float values[] = new float[9];
        System.arraycopy(this.values, 0, values, 0, 9);
        return values;
    }

    // Inverts a scale-and-translate matrix; skew and perspective entries are reset.
    public Matrix3x3 inverse(){

        float inverted[] = copy().toArray();

        float scaleX = inverted[0];
        float scaleY = inverted[4];

        // Worked case: scale 2 with x translation 10 inverts to scale 0.5 with translation -5. A
        // zero scale yields an infinite float, not an exception.
        inverted[0] = 1 / scaleX;
        inverted[1] = 0;
        // values[2] equals inverted[2] here, because inverted is an unmodified copy at this point.
        inverted[2] = values[2] / scaleX * -1;
        inverted[3] = 0;

        inverted[4] = 1 / scaleY;
        inverted[5] = values[5] / scaleY * -1;
        inverted[6] = 0;
        inverted[7] = 0;
        inverted[8] = 1;

        return new Matrix3x3(inverted);
    }

    public void setValues(float[] values) {
        // Copies only as many entries as the input holds: a shorter array leaves the remaining
        // values unchanged, and a longer one throws ArrayIndexOutOfBoundsException.
        for (int i = 0, length = values.length; i < length; i++) {
            this.values[i] = values[i];
        }
    }
}
