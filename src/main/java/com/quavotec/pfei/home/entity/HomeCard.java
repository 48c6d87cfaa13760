/*
 * Pairs a home card type with a payload whose type depends on the card.
 */
package com.quavotec.pfei.home.entity;

public record HomeCard<T>(HomeCardType type,
                          T data) {

}
