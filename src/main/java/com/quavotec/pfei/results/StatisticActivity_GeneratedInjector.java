/*
 * Hook that Hilt_StatisticActivity.inject() reaches by casting the generated component to this
 * type.
 */
package com.quavotec.pfei.results;

public interface StatisticActivity_GeneratedInjector {
  void injectStatisticActivity(StatisticActivity statisticActivity);
}
