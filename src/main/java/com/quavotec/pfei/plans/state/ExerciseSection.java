/*
 * A titled group of exercise lines, each shown as one text line.
 */
package com.quavotec.pfei.plans.state;

import java.util.List;

public record ExerciseSection(String title, List<String> items) {
}
