package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.WorkProductDomain;

import java.util.Comparator;

/**
 * Orders the purchase screen's product rows by episode number, first episode first.
 */
public class ProductComparator implements Comparator<WorkProductDomain> {

	@Override
	public int compare(WorkProductDomain a, WorkProductDomain b) {
		return Integer.compare(a.getTimesIntNo(), b.getTimesIntNo());
	}
}
