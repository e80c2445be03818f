package apva.voice.calculator;

/**
 * The keypad's text logic: keeps the expression as tokens apart by single spaces ("12 + 3"), a
 * one-letter function prefix and a space ("s 30"), shows it through the activity after each change
 * and previews its value.
 */
public class Calculator {

	private final VoiceCalculator_Activity activity;
	private String text = "";
	private String expr;
	private int pos;

	public Calculator(VoiceCalculator_Activity activity) {
		this.activity = activity;
	}

	public String getText() {
		return text;
	}

	public void setText(String s) {
		text = s;
		show(false);
	}

	public void digit(char c) {
		setText(text + c);
	}

	/** One decimal point a number. */
	public void decimal() {
		String number = text.substring(text.lastIndexOf(' ') + 1);
		if (VoiceCalculator_Activity.countOccurrences(number, '.') == 0) {
			setText(text + '.');
		}
	}

	/** A binary operator; a trailing operator is replaced, not stacked. */
	public void numOpNum(char op) {
		if (text.matches(".* [-+*/%^] ")) {
			setText(activity.replace(text, text.length() - 2, op));
		} else if (text.length() != 0) {
			setText(text + " " + op + " ");
		}
	}

	/** A function prefix: s c t n l as the display names them. */
	public void opNum(char op) {
		setText(text + op + " ");
	}

	/** A postfix operator such as '!'. */
	public void numOp(char op) {
		setText(text + op);
	}

	/** A constant such as 'e'. */
	public void num(char c) {
		setText(text + c);
	}

	public void parenthesisLeft() {
		setText(text + "(");
	}

	public void parenthesisRight() {
		setText(text + ")");
	}

	/** Takes back the last character, or a trailing " op " or function prefix at once. */
	public void delete() {
		if (text.endsWith(" ")) {
			setText(text.replaceAll("( [-+*/%^] |[a-z] )$", ""));
		} else if (text.length() != 0) {
			setText(text.substring(0, text.length() - 1));
		}
	}

	/** The text becomes its value when it evaluates. */
	public void equal() {
		String value = evaluate(text);
		if (value.length() != 0) {
			text = value;
		}
		show(true);
	}

	private void show(boolean afterEqual) {
		if (afterEqual) {
			activity.displayPrimaryScrollLeft(text);
		} else {
			activity.displayPrimaryScrollRight(text);
		}
		activity.displaySecondary(evaluate(text));
	}

	/** The value of s, whole values without ".0", or "" when s does not evaluate. */
	String evaluate(String s) {
		expr = s.replace(" ", "");
		pos = 0;
		try {
			double value = sum();
			if (pos != expr.length() || expr.length() == 0) {
				return "";
			}
			return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			return "";
		}
	}

	private boolean take(char c) {
		if (pos < expr.length() && expr.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private double sum() {
		double value = product();
		while (true) {
			if (take('+')) {
				value += product();
			} else if (take('-')) {
				value -= product();
			} else {
				return value;
			}
		}
	}

	private double product() {
		double value = power();
		while (true) {
			if (take('*')) {
				value *= power();
			} else if (take('/')) {
				value /= power();
			} else if (take('%')) {
				value %= power();
			} else {
				return value;
			}
		}
	}

	private double power() {
		double value = unary();
		return take('^') ? Math.pow(value, power()) : value;
	}

	private double unary() {
		if (take('-')) {
			return -unary();
		}
		double value = primary();
		while (take('!')) {
			double f = value == Math.rint(value) && value >= 0 ? 1 : Double.NaN;
			for (int i = 2; i <= value; i++) {
				f *= i;
			}
			value = f;
		}
		return value;
	}

	private double primary() {
		char c = expr.charAt(pos);
		if (Character.isDigit(c) || c == '.') {
			int start = pos;
			while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
				pos++;
			}
			return Double.parseDouble(expr.substring(start, pos));
		}
		pos++;
		switch (c) {
			case 'e':
				return Math.E;
			case '(': {
				double value = sum();
				take(')');
				return value;
			}
			case 's':
				return Math.sin(Math.toRadians(unary()));
			case 'c':
				return Math.cos(Math.toRadians(unary()));
			case 't':
				return Math.tan(Math.toRadians(unary()));
			case 'n':
				return Math.log(unary());
			case 'l':
				return Math.log10(unary());
			default:
				throw new IllegalArgumentException("unknown " + c);
		}
	}
}
