/*
 * Supplies the Korean labels, icons and per-category counts for the app's category navigation, all
 * keyed by the TYPE_* strings. getSideMenuList packs the categories into rows of three cells
 * (SideMenuVo), getMenuList returns one MenuVo per category in a flat list, and getSideMenuDesc
 * maps a type key back to its label. Both list builders call DatabaseHelper.selectDataCount on
 * every call and look each type key up in the returned map, using 0 when the key is absent. The
 * type strings are therefore shared keys between this class, the count map and whatever later
 * reads the type back from the built entries.
 */
package com.rallevio.japanessbasic.helper;

import android.content.Context;

import com.rallevio.japanessbasic.R;
import com.rallevio.japanessbasic.vo.MenuVo;
import com.rallevio.japanessbasic.vo.SideMenuVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static and no state is kept between calls, so callers use the class without
 * creating an instance, and each builder allocates a fresh list on each call.
 */
public class SideMenuHelper {
    /**
     * Each key is paired with a _DESC label. ALL, BOOKMARK and the category keys below are also
     * looked up verbatim in the count map, so a count stored under any other spelling or case is
     * not found and shows as 0.
     */
    public static String TYPE_ALL = "ALL";
    public static String TYPE_ALL_DESC = "전체";
    public static String TYPE_BOOKMARK = "BOOKMARK";
    public static String TYPE_BOOKMARK_DESC = "즐겨찾기";
    /**
     * CHATBOT appears only in getMenuList, where its count is fixed at 0 without a lookup.
     * getSideMenuDesc has no branch for it and returns an empty string.
     */
    public static String TYPE_CHATBOT = "CHATBOT";
    public static String TYPE_CHATBOT_DESC = "챗봇";
    /**
     * TTS appears only as the third cell of the first side-menu row, with an icon but no count.
     * getSideMenuDesc returns an empty string for it.
     */
    public static String TYPE_TTS = "TTS";
    public static String TYPE_TTS_DESC = "TTS 설정";

    /**
     * BASIC heads the first category row of the side menu and is the fourth entry, index 3, of the
     * flat menu.
     */
    public static String TYPE_BASIC = "BASIC";
    public static String TYPE_BASIC_DESC = "기초";



    /**
     * SEPARATE and EMPTY have no labels and are never looked up in the count map. They mark
     * non-category cells: SEPARATE fills every slot of the divider row, and EMPTY pads the unused
     * cells of the last row.
     */
    public static String TYPE_SEPARATE = "SEPARATE";
    public static String TYPE_EMPTY = "EMPTY";

    /**
     * Resolves a type key to its label through a chain of equals calls made on the constant, so a
     * null argument fails every test without throwing. For example, "HOTEL" fails the ALL,
     * BOOKMARK, BASIC, REVIEW and TRAFFIC tests and returns "호텔" on the sixth. The match is exact
     * and case-sensitive, so "hotel" returns "". CHATBOT, TTS, SEPARATE, EMPTY and unknown strings
     * also return "".
     */
    public static String getSideMenuDesc(String type) {
        if (TYPE_ALL.equals(type)) {
            return TYPE_ALL_DESC;
        } else if (TYPE_BOOKMARK.equals(type)) {
            return TYPE_BOOKMARK_DESC;
        } else if (TYPE_BASIC.equals(type)) {
            return TYPE_BASIC_DESC;
        } else if (TYPE_REVIEW.equals(type)) {
            return TYPE_REVIEW_DESC;
        } else if (TYPE_TRAFFIC.equals(type)) {
            return TYPE_TRAFFIC_DESC;
        } else if (TYPE_HOTEL.equals(type)) {
            return TYPE_HOTEL_DESC;
        } else if (TYPE_TRIP.equals(type)) {
            return TYPE_TRIP_DESC;
        } else if (TYPE_CAR.equals(type)) {
            return TYPE_CAR_DESC;
        } else if (TYPE_RESTAURANT.equals(type)) {
            return TYPE_RESTAURANT_DESC;
        } else if (TYPE_HOSPITAL.equals(type)) {
            return TYPE_HOSPITAL_DESC;
        } else if (TYPE_BANK.equals(type)) {
            return TYPE_BANK_DESC;
        } else if (TYPE_DELIVERY.equals(type)) {
            return TYPE_DELIVERY_DESC;
        } else if (TYPE_POST_OFFICE.equals(type)) {
            return TYPE_POST_OFFICE_DESC;
        } else if (TYPE_TAXI.equals(type)) {
            return TYPE_TAXI_DESC;
        } else if (TYPE_THEATER.equals(type)) {
            return TYPE_THEATER_DESC;
        } else if (TYPE_AIRPORT.equals(type)) {
            return TYPE_AIRPORT_DESC;
        } else if (TYPE_SIGHTSEEING.equals(type)) {
            return TYPE_SIGHTSEEING_DESC;
        } else if (TYPE_SHOPPING_CLOTHES.equals(type)) {
            return TYPE_SHOPPING_CLOTHES_DESC;
        } else if (TYPE_FASTFOOD.equals(type)) {
            return TYPE_FASTFOOD_DESC;
        } else if (TYPE_INTERNET.equals(type)) {
            return TYPE_INTERNET_DESC;
        } else if (TYPE_CIGARETTE.equals(type)) {
            return TYPE_CIGARETTE_DESC;
        } else if (TYPE_GROCERY_STORE.equals(type)) {
            return TYPE_GROCERY_STORE_DESC;
        } else if (TYPE_HOT_SPRING.equals(type)) {
            return TYPE_HOT_SPRING_DESC;
        } else if (TYPE_COFFEE_SHOP.equals(type)) {
            return TYPE_COFFEE_SHOP_DESC;
        } else {
            // The fallback is an empty string, not null, so callers can display or concatenate the
            // result without a null check. An unmatched type simply shows no label.
            return "";
        }
    }

    //기초
    public static String TYPE_REVIEW = "REVIEW";
    /**
     * The REVIEW pair and every later pair are declared below getSideMenuDesc, but they are still
     * set before it can run. Static field initializers execute in textual order during class
     * initialization, and that happens before any static method call.
     */
    public static String TYPE_REVIEW_DESC = "입국심사";



    public static String TYPE_TRAFFIC = "TRAFFIC";
    public static String TYPE_TRAFFIC_DESC = "교통";

    public static String TYPE_HOTEL = "HOTEL";
    public static String TYPE_HOTEL_DESC = "호텔";

    public static String TYPE_TRIP = "TRIP";
    public static String TYPE_TRIP_DESC = "여행";

    public static String TYPE_CAR = "CAR";
    public static String TYPE_CAR_DESC = "렌트카";


    public static String TYPE_RESTAURANT = "RESTAURANT";
    public static String TYPE_RESTAURANT_DESC = "식당";

    public static String TYPE_HOSPITAL = "HOSPITAL";
    public static String TYPE_HOSPITAL_DESC = "병원";

    public static String TYPE_BANK = "BANK";
    public static String TYPE_BANK_DESC = "은행";


    public static String TYPE_DELIVERY = "DELIVERY";
    public static String TYPE_DELIVERY_DESC = "배달";

    /**
     * Keys may contain spaces or punctuation, as here and in SHOPPING;CLOTHES and HOT SPRING
     * (ONSEN). They are compared as whole strings, so the count map's key must match exactly,
     * including the space, or the count falls back to 0.
     */
    public static String TYPE_POST_OFFICE = "POST OFFICE";
    public static String TYPE_POST_OFFICE_DESC = "우체국";

    public static String TYPE_TAXI = "TAXI";
    public static String TYPE_TAXI_DESC = "택시";


    public static String TYPE_THEATER = "THEATER";
    public static String TYPE_THEATER_DESC = "영화관";

    public static String TYPE_AIRPORT = "AIRPORT";
    public static String TYPE_AIRPORT_DESC = "공항";

    public static String TYPE_SIGHTSEEING = "SIGHTSEEING";
    public static String TYPE_SIGHTSEEING_DESC = "관광";


    public static String TYPE_SHOPPING_CLOTHES = "SHOPPING;CLOTHES";
    public static String TYPE_SHOPPING_CLOTHES_DESC = "쇼핑(의류)";

    public static String TYPE_FASTFOOD = "FASTFOOD";
    public static String TYPE_FASTFOOD_DESC = "패스트푸드";

    public static String TYPE_INTERNET = "INTERNET";
    public static String TYPE_INTERNET_DESC = "인터넷카페";


    public static String TYPE_CIGARETTE = "CIGARETTE";
    public static String TYPE_CIGARETTE_DESC = "담배";

    public static String TYPE_GROCERY_STORE = "GROCERY STORE";
    public static String TYPE_GROCERY_STORE_DESC = "슈퍼마켓";

    public static String TYPE_HOT_SPRING = "HOT SPRING (ONSEN)";
    public static String TYPE_HOT_SPRING_DESC = "온천";

    public static String TYPE_COFFEE_SHOP = "COFFEE SHOP";
    public static String TYPE_COFFEE_SHOP_DESC = "커피샵";

    /**
     * Builds the grid-style menu as rows of three cells, each cell holding a type, a count and a
     * drawable id. The result always has 10 rows. The first row holds ALL, BOOKMARK and TTS, the
     * second is a divider, seven full category rows follow, and the final row has COFFEE SHOP and
     * two EMPTY cells. Reading the cells left to right, row by row, gives the same type order as
     * getMenuList, except in the first row, which has TTS where getMenuList has CHATBOT.
     */
    public static ArrayList<SideMenuVo> getSideMenuList(Context context) {
        // The map is fetched once and shared by every cell, so all counts in one result come from
        // a single query. Calling the method again queries again and picks up changes.
        HashMap<String, Integer> countList = DatabaseHelper.selectDataCount();
        ArrayList<SideMenuVo> sideMenuList = new ArrayList<>();

        // The first row groups ALL and BOOKMARK, whose counts come from the same map as the
        // categories, with the TTS cell.
        SideMenuVo allBookmarkVo = new SideMenuVo();
        allBookmarkVo.type1 = TYPE_ALL;
        // The containsKey guard gives 0 to a type with no entry in the map. For example, with a
        // map of {"ALL": 40, "HOTEL": 12}, count1 here is 40 and the BOOKMARK count below is 0. In
        // the HOTEL row, count1 is 12 while TRIP and CAR get 0.
        allBookmarkVo.count1 = countList.containsKey(TYPE_ALL) ? countList.get(TYPE_ALL) : 0;
        allBookmarkVo.icon1 = R.drawable.all;
        allBookmarkVo.type2 = TYPE_BOOKMARK;
        allBookmarkVo.count2 = countList.containsKey(TYPE_BOOKMARK) ? countList.get(TYPE_BOOKMARK) : 0;
        allBookmarkVo.icon2 = R.drawable.bookmark;
        // The TTS cell sets only its type and icon. count3 keeps whatever default SideMenuVo gives
        // it, since no count is looked up for this key.
        allBookmarkVo.type3 = TYPE_TTS;
        allBookmarkVo.icon3 = R.drawable.setup;
        sideMenuList.add(allBookmarkVo);

        // The divider row carries SEPARATE in all three type slots and sets no count or icon, so
        // any one of its type slots tells it apart from a category row.
        SideMenuVo separate1 = new SideMenuVo();
        separate1.type1 = TYPE_SEPARATE;
        separate1.type2 = TYPE_SEPARATE;
        separate1.type3 = TYPE_SEPARATE;
        sideMenuList.add(separate1);

        // Each category row follows the same pattern: every slot gets its key, its looked-up count
        // and its icon. Rows are appended in display order, so moving a block here moves that row
        // in the menu.
        SideMenuVo basicVo = new SideMenuVo();
        basicVo.type1 = TYPE_BASIC;
        basicVo.count1 = countList.containsKey(TYPE_BASIC) ? countList.get(TYPE_BASIC) : 0;
        basicVo.icon1 = R.drawable.basic;
        basicVo.type2 = TYPE_REVIEW;
        basicVo.count2 = countList.containsKey(TYPE_REVIEW) ? countList.get(TYPE_REVIEW) : 0;
        basicVo.icon2 = R.drawable.review;
        basicVo.type3 = TYPE_TRAFFIC;
        basicVo.count3 = countList.containsKey(TYPE_TRAFFIC) ? countList.get(TYPE_TRAFFIC) : 0;
        basicVo.icon3 = R.drawable.traffic;
        sideMenuList.add(basicVo);

        // This row's variable name does not match its first cell: it holds HOTEL first, then TRIP
        // and CAR.
        SideMenuVo tripVo = new SideMenuVo();
        tripVo.type1 = TYPE_HOTEL;
        tripVo.count1 = countList.containsKey(TYPE_HOTEL) ? countList.get(TYPE_HOTEL) : 0;
        tripVo.icon1 = R.drawable.hotel;
        tripVo.type2 = TYPE_TRIP;
        tripVo.count2 = countList.containsKey(TYPE_TRIP) ? countList.get(TYPE_TRIP) : 0;
        tripVo.icon2 = R.drawable.trip;
        tripVo.type3 = TYPE_CAR;
        tripVo.count3 = countList.containsKey(TYPE_CAR) ? countList.get(TYPE_CAR) : 0;
        tripVo.icon3 = R.drawable.car;
        sideMenuList.add(tripVo);

        // The cell order across all rows matches the entry order in getMenuList.
        SideMenuVo restaurantVo = new SideMenuVo();
        restaurantVo.type1 = TYPE_RESTAURANT;
        restaurantVo.count1 = countList.containsKey(TYPE_RESTAURANT) ? countList.get(TYPE_RESTAURANT) : 0;
        restaurantVo.icon1 = R.drawable.restaurant;
        restaurantVo.type2 = TYPE_HOSPITAL;
        restaurantVo.count2 = countList.containsKey(TYPE_HOSPITAL) ? countList.get(TYPE_HOSPITAL) : 0;
        restaurantVo.icon2 = R.drawable.hospital;
        restaurantVo.type3 = TYPE_BANK;
        restaurantVo.count3 = countList.containsKey(TYPE_BANK) ? countList.get(TYPE_BANK) : 0;
        restaurantVo.icon3 = R.drawable.bank;
        sideMenuList.add(restaurantVo);

        // DELIVERY, POST OFFICE and TAXI share this row. The POST OFFICE cell uses the post
        // drawable, whose name differs from its key.
        SideMenuVo deliveryVo = new SideMenuVo();
        deliveryVo.type1 = TYPE_DELIVERY;
        deliveryVo.count1 = countList.containsKey(TYPE_DELIVERY) ? countList.get(TYPE_DELIVERY) : 0;
        deliveryVo.icon1 = R.drawable.delivery;
        deliveryVo.type2 = TYPE_POST_OFFICE;
        deliveryVo.count2 = countList.containsKey(TYPE_POST_OFFICE) ? countList.get(TYPE_POST_OFFICE) : 0;
        deliveryVo.icon2 = R.drawable.post;
        deliveryVo.type3 = TYPE_TAXI;
        deliveryVo.count3 = countList.containsKey(TYPE_TAXI) ? countList.get(TYPE_TAXI) : 0;
        deliveryVo.icon3 = R.drawable.taxi;
        sideMenuList.add(deliveryVo);

        SideMenuVo sightseeingVo = new SideMenuVo();
        sightseeingVo.type1 = TYPE_THEATER;
        sightseeingVo.count1 = countList.containsKey(TYPE_THEATER) ? countList.get(TYPE_THEATER) : 0;
        sightseeingVo.icon1 = R.drawable.theater;
        sightseeingVo.type2 = TYPE_AIRPORT;
        sightseeingVo.count2 = countList.containsKey(TYPE_AIRPORT) ? countList.get(TYPE_AIRPORT) : 0;
        sightseeingVo.icon2 = R.drawable.airport;
        sightseeingVo.type3 = TYPE_SIGHTSEEING;
        sightseeingVo.count3 = countList.containsKey(TYPE_SIGHTSEEING) ? countList.get(TYPE_SIGHTSEEING) : 0;
        sightseeingVo.icon3 = R.drawable.sightseeing;
        sideMenuList.add(sightseeingVo);

        // The first cell's key contains a semicolon, so the count lookup only matches a map key
        // with that exact character.
        SideMenuVo shoppingVo = new SideMenuVo();
        shoppingVo.type1 = TYPE_SHOPPING_CLOTHES;
        shoppingVo.count1 = countList.containsKey(TYPE_SHOPPING_CLOTHES) ? countList.get(TYPE_SHOPPING_CLOTHES) : 0;
        shoppingVo.icon1 = R.drawable.shopping_clothes;
        shoppingVo.type2 = TYPE_FASTFOOD;
        shoppingVo.count2 = countList.containsKey(TYPE_FASTFOOD) ? countList.get(TYPE_FASTFOOD) : 0;
        shoppingVo.icon2 = R.drawable.fastfood;
        shoppingVo.type3 = TYPE_INTERNET;
        shoppingVo.count3 = countList.containsKey(TYPE_INTERNET) ? countList.get(TYPE_INTERNET) : 0;
        shoppingVo.icon3 = R.drawable.internet;
        sideMenuList.add(shoppingVo);

        SideMenuVo etcVo = new SideMenuVo();
        etcVo.type1 = TYPE_CIGARETTE;
        etcVo.count1 = countList.containsKey(TYPE_CIGARETTE) ? countList.get(TYPE_CIGARETTE) : 0;
        etcVo.icon1 = R.drawable.cigarette;
        etcVo.type2 = TYPE_GROCERY_STORE;
        etcVo.count2 = countList.containsKey(TYPE_GROCERY_STORE) ? countList.get(TYPE_GROCERY_STORE) : 0;
        etcVo.icon2 = R.drawable.grocery_store;
        etcVo.type3 = TYPE_HOT_SPRING;
        etcVo.count3 = countList.containsKey(TYPE_HOT_SPRING) ? countList.get(TYPE_HOT_SPRING) : 0;
        etcVo.icon3 = R.drawable.hot_spring;
        sideMenuList.add(etcVo);

        // The last row has only one real category. Its other two cells are padded with EMPTY,
        // count 0 and icon 0, so the row still has three slots like every other row.
        SideMenuVo etcVo2 = new SideMenuVo();
        etcVo2.type1 = TYPE_COFFEE_SHOP;
        etcVo2.count1 = countList.containsKey(TYPE_COFFEE_SHOP) ? countList.get(TYPE_COFFEE_SHOP) : 0;
        etcVo2.icon1 = R.drawable.coffee;
        // Android never assigns 0 as a resource id, so an icon of 0 leaves these padding cells
        // with no image resource.
        etcVo2.type2 = TYPE_EMPTY;
        etcVo2.count2 = 0;
        etcVo2.icon2 = 0;
        etcVo2.type3 = TYPE_EMPTY;
        etcVo2.count3 = 0;
        etcVo2.icon3 = 0;
        sideMenuList.add(etcVo2);

        // The caller receives a new list on each call. Changing it does not affect later calls,
        // which rebuild from the constants and a fresh count map.
        return sideMenuList;
    }

    /**
     * Builds the flat menu of 25 entries, one per type from ALL to COFFEE SHOP. Each entry has its
     * key, its label from the matching _DESC field, a count and an icon. Labels are read straight
     * from the _DESC fields rather than through getSideMenuDesc, so CHATBOT gets a label here even
     * though getSideMenuDesc has no branch for it.
     */
    public static ArrayList<MenuVo> getMenuList(Context context) {
        // Like getSideMenuList, this queries the counts again on every call. Two lists built one
        // after the other may therefore show different counts if the data changes in between.
        HashMap<String, Integer> countList = DatabaseHelper.selectDataCount();
        ArrayList<MenuVo> menuList = new ArrayList<>();
        // Each entry copies its type into both the type field and, via the matching _DESC field,
        // the name field. Changing a label means editing only the _DESC constant.
        MenuVo allVo = new MenuVo();
        allVo.type = TYPE_ALL;
        allVo.name = TYPE_ALL_DESC;
        allVo.count = countList.containsKey(TYPE_ALL) ? countList.get(TYPE_ALL) : 0;
        allVo.icon = R.drawable.all;
        menuList.add(allVo);

        MenuVo bookmarkVo = new MenuVo();
        bookmarkVo.type = TYPE_BOOKMARK;
        bookmarkVo.name = TYPE_BOOKMARK_DESC;
        bookmarkVo.count = countList.containsKey(TYPE_BOOKMARK) ? countList.get(TYPE_BOOKMARK) : 0;
        bookmarkVo.icon = R.drawable.bookmark;
        menuList.add(bookmarkVo);

        // CHATBOT's count is set to 0 directly, so it never reflects the database, even if the map
        // holds a CHATBOT key.
        MenuVo chatbotVo = new MenuVo();
        chatbotVo.type = TYPE_CHATBOT;
        chatbotVo.name = TYPE_CHATBOT_DESC;
        chatbotVo.count = 0;
        chatbotVo.icon = R.drawable.chatbot;
        menuList.add(chatbotVo);

        // From here on, entries follow the same order as the side menu's category rows, BASIC
        // through COFFEE SHOP. For example, BASIC is at index 3 and COFFEE SHOP at index 24.
        MenuVo basicVo = new MenuVo();
        basicVo.type = TYPE_BASIC;
        basicVo.name = TYPE_BASIC_DESC;
        basicVo.count = countList.containsKey(TYPE_BASIC) ? countList.get(TYPE_BASIC) : 0;
        basicVo.icon = R.drawable.basic;
        menuList.add(basicVo);

        MenuVo reviewVo = new MenuVo();
        reviewVo.type = TYPE_REVIEW;
        reviewVo.name = TYPE_REVIEW_DESC;
        reviewVo.count = countList.containsKey(TYPE_REVIEW) ? countList.get(TYPE_REVIEW) : 0;
        reviewVo.icon = R.drawable.review;
        menuList.add(reviewVo);

        MenuVo trafficVo = new MenuVo();
        trafficVo.type = TYPE_TRAFFIC;
        trafficVo.name = TYPE_TRAFFIC_DESC;
        trafficVo.count = countList.containsKey(TYPE_TRAFFIC) ? countList.get(TYPE_TRAFFIC) : 0;
        trafficVo.icon = R.drawable.traffic;
        menuList.add(trafficVo);

        MenuVo hotelVo = new MenuVo();
        hotelVo.type = TYPE_HOTEL;
        hotelVo.name = TYPE_HOTEL_DESC;
        hotelVo.count = countList.containsKey(TYPE_HOTEL) ? countList.get(TYPE_HOTEL) : 0;
        hotelVo.icon = R.drawable.hotel;
        menuList.add(hotelVo);

        MenuVo tripVo = new MenuVo();
        tripVo.type = TYPE_TRIP;
        tripVo.name = TYPE_TRIP_DESC;
        tripVo.count = countList.containsKey(TYPE_TRIP) ? countList.get(TYPE_TRIP) : 0;
        tripVo.icon = R.drawable.trip;
        menuList.add(tripVo);

        MenuVo carVo = new MenuVo();
        carVo.type = TYPE_CAR;
        carVo.name = TYPE_CAR_DESC;
        carVo.count = countList.containsKey(TYPE_CAR) ? countList.get(TYPE_CAR) : 0;
        carVo.icon = R.drawable.car;
        menuList.add(carVo);

        // RESTAURANT starts the group that forms the side menu's third category row together with
        // HOSPITAL and BANK.
        MenuVo restaurantVo = new MenuVo();
        restaurantVo.type = TYPE_RESTAURANT;
        restaurantVo.name = TYPE_RESTAURANT_DESC;
        restaurantVo.count = countList.containsKey(TYPE_RESTAURANT) ? countList.get(TYPE_RESTAURANT) : 0;
        restaurantVo.icon = R.drawable.restaurant;
        menuList.add(restaurantVo);


        MenuVo hospitalVo = new MenuVo();
        hospitalVo.type = TYPE_HOSPITAL;
        hospitalVo.name = TYPE_HOSPITAL_DESC;
        hospitalVo.count = countList.containsKey(TYPE_HOSPITAL) ? countList.get(TYPE_HOSPITAL) : 0;
        hospitalVo.icon = R.drawable.hospital;
        menuList.add(hospitalVo);

        MenuVo bankVo = new MenuVo();
        bankVo.type = TYPE_BANK;
        bankVo.name = TYPE_BANK_DESC;
        bankVo.count = countList.containsKey(TYPE_BANK) ? countList.get(TYPE_BANK) : 0;
        bankVo.icon = R.drawable.bank;
        menuList.add(bankVo);

        MenuVo deliveryVo = new MenuVo();
        deliveryVo.type = TYPE_DELIVERY;
        deliveryVo.name = TYPE_DELIVERY_DESC;
        deliveryVo.count = countList.containsKey(TYPE_DELIVERY) ? countList.get(TYPE_DELIVERY) : 0;
        deliveryVo.icon = R.drawable.delivery;
        menuList.add(deliveryVo);

        MenuVo postOfficeVo = new MenuVo();
        postOfficeVo.type = TYPE_POST_OFFICE;
        postOfficeVo.name = TYPE_POST_OFFICE_DESC;
        postOfficeVo.count = countList.containsKey(TYPE_POST_OFFICE) ? countList.get(TYPE_POST_OFFICE) : 0;
        postOfficeVo.icon = R.drawable.post;
        menuList.add(postOfficeVo);

        MenuVo taxiVo = new MenuVo();
        taxiVo.type = TYPE_TAXI;
        taxiVo.name = TYPE_TAXI_DESC;
        taxiVo.count = countList.containsKey(TYPE_TAXI) ? countList.get(TYPE_TAXI) : 0;
        taxiVo.icon = R.drawable.taxi;
        menuList.add(taxiVo);

        MenuVo theaterVo = new MenuVo();
        theaterVo.type = TYPE_THEATER;
        theaterVo.name = TYPE_THEATER_DESC;
        theaterVo.count = countList.containsKey(TYPE_THEATER) ? countList.get(TYPE_THEATER) : 0;
        theaterVo.icon = R.drawable.theater;
        menuList.add(theaterVo);


        MenuVo airportVo = new MenuVo();
        airportVo.type = TYPE_AIRPORT;
        airportVo.name = TYPE_AIRPORT_DESC;
        airportVo.count = countList.containsKey(TYPE_AIRPORT) ? countList.get(TYPE_AIRPORT) : 0;
        airportVo.icon = R.drawable.airport;
        menuList.add(airportVo);

        MenuVo sightseeingVo = new MenuVo();
        sightseeingVo.type = TYPE_SIGHTSEEING;
        sightseeingVo.name = TYPE_SIGHTSEEING_DESC;
        sightseeingVo.count = countList.containsKey(TYPE_SIGHTSEEING) ? countList.get(TYPE_SIGHTSEEING) : 0;
        sightseeingVo.icon = R.drawable.sightseeing;
        menuList.add(sightseeingVo);

        MenuVo shoppingClothesVo = new MenuVo();
        shoppingClothesVo.type = TYPE_SHOPPING_CLOTHES;
        shoppingClothesVo.name = TYPE_SHOPPING_CLOTHES_DESC;
        shoppingClothesVo.count = countList.containsKey(TYPE_SHOPPING_CLOTHES) ? countList.get(TYPE_SHOPPING_CLOTHES) : 0;
        shoppingClothesVo.icon = R.drawable.shopping_clothes;
        menuList.add(shoppingClothesVo);

        MenuVo fastfoodVo = new MenuVo();
        fastfoodVo.type = TYPE_FASTFOOD;
        fastfoodVo.name = TYPE_FASTFOOD_DESC;
        fastfoodVo.count = countList.containsKey(TYPE_FASTFOOD) ? countList.get(TYPE_FASTFOOD) : 0;
        fastfoodVo.icon = R.drawable.fastfood;
        menuList.add(fastfoodVo);

        MenuVo internetVo = new MenuVo();
        internetVo.type = TYPE_INTERNET;
        internetVo.name = TYPE_INTERNET_DESC;
        internetVo.count = countList.containsKey(TYPE_INTERNET) ? countList.get(TYPE_INTERNET) : 0;
        internetVo.icon = R.drawable.internet;
        menuList.add(internetVo);

        MenuVo cigaretteVo = new MenuVo();
        cigaretteVo.type = TYPE_CIGARETTE;
        cigaretteVo.name = TYPE_CIGARETTE_DESC;
        cigaretteVo.count = countList.containsKey(TYPE_CIGARETTE) ? countList.get(TYPE_CIGARETTE) : 0;
        cigaretteVo.icon = R.drawable.cigarette;
        menuList.add(cigaretteVo);

        MenuVo groceryStoreVo = new MenuVo();
        groceryStoreVo.type = TYPE_GROCERY_STORE;
        groceryStoreVo.name = TYPE_GROCERY_STORE_DESC;
        groceryStoreVo.count = countList.containsKey(TYPE_GROCERY_STORE) ? countList.get(TYPE_GROCERY_STORE) : 0;
        groceryStoreVo.icon = R.drawable.grocery_store;
        menuList.add(groceryStoreVo);

        MenuVo hotSpringVo = new MenuVo();
        hotSpringVo.type = TYPE_HOT_SPRING;
        hotSpringVo.name = TYPE_HOT_SPRING_DESC;
        hotSpringVo.count = countList.containsKey(TYPE_HOT_SPRING) ? countList.get(TYPE_HOT_SPRING) : 0;
        hotSpringVo.icon = R.drawable.hot_spring;
        menuList.add(hotSpringVo);

        // COFFEE SHOP is the last entry here and the only category in the side menu's final,
        // padded row. A new category keeps the two lists aligned only if it is added in both
        // builders at matching positions.
        MenuVo coffeeVo = new MenuVo();
        coffeeVo.type = TYPE_COFFEE_SHOP;
        coffeeVo.name = TYPE_COFFEE_SHOP_DESC;
        coffeeVo.count = countList.containsKey(TYPE_COFFEE_SHOP) ? countList.get(TYPE_COFFEE_SHOP) : 0;
        coffeeVo.icon = R.drawable.coffee;
        menuList.add(coffeeVo);

        // The returned list is never empty and always has ALL at index 0, BOOKMARK at index 1 and
        // CHATBOT at index 2.
        return menuList;
    }


}
