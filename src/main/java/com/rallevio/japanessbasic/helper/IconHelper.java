/*
 * Maps a category string to the drawable shown for it, comparing against the type constants of
 * SideMenuHelper. The checks run in a fixed order and the first equal constant decides the result.
 * Each branch calls equals on the constant, so a null or unknown type raises no exception and
 * falls through to R.drawable.icon. For example, TYPE_POST_OFFICE yields R.drawable.post and
 * TYPE_COFFEE_SHOP yields R.drawable.coffee, whose names differ from their constants. The method
 * holds no state, so any thread or caller can use it directly.
 */
package com.rallevio.japanessbasic.helper;

import com.rallevio.japanessbasic.R;

public class IconHelper {
    public static int getDrawableId(String type) {
        // Every branch below assigns a value, so this 0 is never returned.
        int resId = 0;

        if (SideMenuHelper.TYPE_BASIC.equals(type)) {
            resId = R.drawable.basic;
        } else if (SideMenuHelper.TYPE_REVIEW.equals(type)) {
            resId = R.drawable.review;
        } else if (SideMenuHelper.TYPE_TRAFFIC.equals(type)) {
            resId = R.drawable.traffic;
        } else if (SideMenuHelper.TYPE_HOTEL.equals(type)) {
            resId = R.drawable.hotel;
        } else if (SideMenuHelper.TYPE_TRIP.equals(type)) {
            resId = R.drawable.trip;
        } else if (SideMenuHelper.TYPE_CAR.equals(type)) {
            resId = R.drawable.car;
        } else if (SideMenuHelper.TYPE_RESTAURANT.equals(type)) {
            resId = R.drawable.restaurant;
        } else if (SideMenuHelper.TYPE_HOSPITAL.equals(type)) {
            resId = R.drawable.hospital;
        } else if (SideMenuHelper.TYPE_BANK.equals(type)) {
            resId = R.drawable.bank;
        } else if (SideMenuHelper.TYPE_DELIVERY.equals(type)) {
            resId = R.drawable.delivery;
        } else if (SideMenuHelper.TYPE_POST_OFFICE.equals(type)) {
            resId = R.drawable.post;
        } else if (SideMenuHelper.TYPE_TAXI.equals(type)) {
            resId = R.drawable.taxi;
        } else if (SideMenuHelper.TYPE_THEATER.equals(type)) {
            resId = R.drawable.theater;
        } else if (SideMenuHelper.TYPE_AIRPORT.equals(type)) {
            resId = R.drawable.airport;
        } else if (SideMenuHelper.TYPE_SIGHTSEEING.equals(type)) {
            resId = R.drawable.sightseeing;
        } else if (SideMenuHelper.TYPE_SHOPPING_CLOTHES.equals(type)) {
            resId = R.drawable.shopping_clothes;
        } else if (SideMenuHelper.TYPE_FASTFOOD.equals(type)) {
            resId = R.drawable.fastfood;
        } else if (SideMenuHelper.TYPE_INTERNET.equals(type)) {
            resId = R.drawable.internet;
        } else if (SideMenuHelper.TYPE_CIGARETTE.equals(type)) {
            resId = R.drawable.cigarette;
        } else if (SideMenuHelper.TYPE_GROCERY_STORE.equals(type)) {
            resId = R.drawable.grocery_store;
        } else if (SideMenuHelper.TYPE_HOT_SPRING.equals(type)) {
            resId = R.drawable.hot_spring;
        } else if (SideMenuHelper.TYPE_COFFEE_SHOP.equals(type)) {
            resId = R.drawable.coffee;
        } else {
            // Default for null, for TYPE_ALL and for any string that matches none of the constants
            // above.
            resId = R.drawable.icon;
        }

        return resId;
    }
}
