// Stand-in for android.util.FloatMath, which Android dropped after API 22.
package android.util;

public class FloatMath {
	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}
}
