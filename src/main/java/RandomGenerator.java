import java.util.Random;

/**
 * Random number generator returning non-negative values below the given upper bound.
 */
public class RandomGenerator {
	private Random random = new Random();

	public int nextRandom(int start, int end) {
		// The result lies in (-end, end) and throws ArithmeticException when end is zero. For
		// example, -7 % 5 = -2, which becomes 2.
		int value = random.nextInt() % end;
		// Same as value = -value, so the result is in [0, end).
		if( value < 0 ) value -= (value * 2);
		return value;
	}
}
