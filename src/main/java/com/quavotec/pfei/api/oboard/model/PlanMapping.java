/*
 * Holds the ordered list of plan blocks for one mapping.
 */
package com.quavotec.pfei.api.oboard.model;

import java.util.List;

public class PlanMapping {

    public List<PlanBlock> Blocks;
}
