package com.quavotec.pfei.whatsnew.model;

/**
 * What's New slides are just some pieces of information, that help to introduce new issues for user.
 * Slide contains an id and the keys of its title, image and body resources.
 */
public record WhatsNewSlide(String id, String titleKey, String imageKey, String bodyKey) {
}
