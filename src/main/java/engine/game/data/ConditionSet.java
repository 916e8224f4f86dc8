/*
 * Parses a pipe-separated condition string into flags and values, with one comma-separated group
 * per segment: sound, target, value range, range step, text and a numeric pair. The first four
 * groups are read only when at least four segments exist, and the text and pair groups come from
 * optional fifth and sixth segments. Disabled groups get -999 placeholders. An exception thrown
 * while parsing is printed and ends the parse, so later fields keep their defaults.
 */
package engine.game.data;

import engine.game.message.MessageWindow3;

public class ConditionSet {
	public boolean hasSound;
	public String soundName;
	public boolean hasTarget;
	public int targetX;
	public int targetY;
	public boolean hasValue;
	public int valueMin;
	public int valueMax;
	public boolean hasRange;
	public int minValue;
	public int valueStep;
	public boolean hasText;
	public String text;
	public boolean hasCondition;
	public int conditionA;
	public int conditionB;
	public StorySection eventSet;

	public ConditionSet(String o) {
		// String.split drops trailing empty segments, so "a|b||" yields two entries, not four.
		String[] tab = o.split("\\|");

		try {
			hasSound = false;
			hasTarget = false;
			hasValue = false;
			hasRange = false;
			minValue = 0;

			if (tab.length >= 4) {
				String[] tab0 = tab[0].split(",");
				String[] tab1 = tab[1].split(",");
				String[] tab2 = tab[2].split(",");
				String[] tab3 = tab[3].split(",");

				// 背景音
				if (tab0.length >= 2) {

					hasSound = tab0[0].equals("1");

					if (hasSound) {
						soundName = tab0[1];
					} else {
						soundName = "";
					}

				}

				// 反射目标
				if (tab1.length >= 3) {
					hasTarget = tab1[0].equals("1");

					if (hasTarget) {
						targetX = MessageWindow3.parseIntSafe(tab1[1]);
						targetY = MessageWindow3.parseIntSafe(tab1[2]);
					} else {
						targetX = -999;
						targetY = -999;
					}
				}

				// 等级判断
				if (tab2.length >= 2) {
					hasValue = tab2[0].equals("1");

					if (hasValue) {
						valueMin = MessageWindow3.parseIntSafe(tab2[1]);
						try {
							// With only two fields, such as "1,5", this index fails. The exception
							// is printed and valueMax keeps its earlier value.
							valueMax = MessageWindow3.parseIntSafe(tab2[2]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						valueMin = -999;
						valueMax = -999;
					}
				} else {
					hasValue = false;
					valueMin = -999;
					valueMax = -999;
				}

				// 技能等级
				if (tab3.length >= 3) {
					hasRange = tab3[0].equals("1");

					if (hasRange) {
						// The stored minimum is one above the parsed value: "1,4,2" gives minValue
						// 5 and valueStep 2.
						minValue = MessageWindow3.parseIntSafe(tab3[1]) + 1;
						valueStep = MessageWindow3.parseIntSafe(tab3[2]);
					} else {
						minValue = 0;
						valueStep = -999;
					}
				}
			}

			// 文字反射
			hasText = false;
			text = "";
			if (tab.length > 4) {
				String[] tab4 = tab[4].split(",");

				hasText = tab4.length > 0 && tab4[0].equals("1");

				if (hasText && tab4.length > 1) {
					text = tab4[1];
				}
			}

			// 数值判断
			hasCondition = false;
			if (tab.length > 5) {
				String[] tab5 = tab[5].split(",");

				hasCondition = tab5.length > 0 && tab5[0].equals("1");

				if (hasCondition && tab5.length > 2) {
					conditionA = MessageWindow3.parseIntSafe(tab5[1]);
					conditionB = MessageWindow3.parseIntSafe(tab5[2]);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
