package android.util;

/*
 * Stand-in for the platform's FloatMath, removed after API 22: the square root that the player's
 * pinch gesture takes, in float.
 */
public final class FloatMath {
	private FloatMath() {
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}
}
