/*
 * Orders results by master id, then variant id, then level, then session, comparing each as an
 * int; the first field that differs decides.
 */
package com.quavotec.pfei.results.sort;

import com.quavotec.pfei.database.room.entities.Result;

import java.util.Comparator;

public class WorkoutSort implements Comparator<Result> {

	boolean asc;

	public WorkoutSort(boolean asc) {
		super();
		this.asc = asc;
	}

	@Override
	public int compare(Result lhs, Result rhs) {
		int comp = Integer.compare(lhs.getMasterId(), rhs.getMasterId());
		if(comp==0) {
			comp = Integer.compare(lhs.getVariantId(), rhs.getVariantId());
		}
		if(comp==0) {
			comp = Integer.compare(lhs.getLevel(), rhs.getLevel());
		}
		if(comp==0) {
			comp = Integer.compare(lhs.getSession(), rhs.getSession());
		}
		// When asc is false the sign is flipped, so the whole four-key order runs descending.
		return asc ? comp : -comp;
	}


}
