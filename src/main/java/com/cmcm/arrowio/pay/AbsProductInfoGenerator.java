/*
 * Builds the catalogue of 19 purchasable products, seven diamond packs and twelve cards or
 * bundles, and answers lookups against it. init() asks the subclass for 19 raw billing codes
 * through getRawProductIDs(), in the same index order as defaultPaykey. It stores one ProductInfo
 * per product in mProductMap, keyed by the PRODUCT_/PRODUCY_ value such as "diamonds_60". Lookups
 * by key, by raw code and by whole-yuan price all read that map, so they return null until init()
 * has run. The static productIds JSON lists the same 19 keys with matching price strings and does
 * not depend on init().
 */
package com.cmcm.arrowio.pay;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: ProductInfoGenerator
 * Description: 提供多种支付产品列表初始化
 */
public abstract class AbsProductInfoGenerator {
    /**
     * 一元礼包提示特殊ID
     */
    public final static String YIYUAN_ACTIVITY = "015";
    /**
     * 礼包特殊产品ID
     */
    public final static String PRODUCT_YIYUAN_ACTIVITY = "yiyuan_activity";
    /**
     * 苹果突破礼包特殊ID
     */
    public final static String BREAK_THROUGH_CARD = "010";
    /**
     * 苹果周卡礼包特殊ID
     */
    public final static String COMMON_WEEKLY_CARD = "008";
    /**
     * 苹果月卡礼包特殊ID
     */
    public final static String SENIOR_WEEKLY_CARD = "009";
    /**
     * 苹果增产卡礼包特殊ID(又名金币卡)
     */
    public final static String INCREASE_GOLDENCOINS_CARD = "011";
    /**
     * 苹果超级宝箱卡礼包特殊ID
     */
    public final static String INCREASE_LUCKYBOX_CARD = "012";
    /**
     * 苹果圣诞帽1号礼包特殊ID
     */
    public final static String CHRISTMAS_HERO_2 = "013";
    /**
     * 苹果日赚礼包特殊ID
     */
    public final static String NYEAR_HERO_1 = "014";
    /**
     * 苹果丫丫礼包
     */
    public final static String CHRISTMAS_HERO_3 = "016";

    /**
     * 苹果2号新春礼包
     */
    public final static String NYEAR_HERO_2 = "017";
    /**
     * 苹果超值体验礼包
     */
    public final static String NEW_PLAYER_CARD = "018";
    /**
     * 苹果首充基金礼包
     */
    public final static String FIRST_RECHARGE = "019";

    /**
     * 超值体验礼包ID
     */
    public final static String PRODUCY_NEW_CARD_PLAYER = "gold_skins_trial_card";
    /**
     * 首充礼包ID
     */
    public final static String PRODUCY_FIRST_RECHARGE = "first_recharge";

    /**
     * 钻石60
     */
    public final static String PRODUCT_60 = "diamonds_60";

    /**
     * 钻石180
     */
    public final static String PRODUCT_180 = "diamonds_188";

    /**
     * 钻石300
     */
    public final static String PRODUCT_300 = "diamonds_315";

    /**
     * 钻石680
     */
    public final static String PRODUCT_680 = "diamonds_715";

    /**
     * 钻石1280
     */
    public final static String PRODUCT_1280 = "diamonds_1346";

    /**
     * 钻石3280
     */
    public final static String PRODUCT_3280 = "diamonds_3478";

    /**
     * 钻石6480
     */
    public final static String PRODUCT_6480 = "diamonds_7168";

    /**
     * 周卡
     */
    public final static String PRODUCT_COMMON_WEEKLY_CARD = "common_weekly_card";

    /**
     * 月卡
     */
    public final static String PRODUCT_SENIOR_WEEKLY_CARD = "senior_weekly_card";

    /**
     * 金币卡
     */
    public final static String PRODUCT_INCREASE_GOLDENCOINS_CARD = "increase_goldencoins_card";

    /**
     * 好运卡
     */
    public final static String PRODUCT_INCREASE_LUCKYBOX_CARD = "increase_luckybox_card";
    /**
     * 圣诞老人礼包能量不足礼包2号（圣诞帽子）
     */
    public final static String PRODUCT_CHRISTMAS_HERO_2 = "christmas_hero_2";

    /**
     * 日赚礼包
     */
    public final static String PRODUCT_NYEAR_HERO_1 = "nyear_hero_1";

    /**
     * 圣诞丫丫礼包
     */
    public final static String PRODUCT_CHRISTMAS_HERO_3 = "christmas_hero_3";

    /**
     * 新春礼包2号
     */
    public final static String PRODUCT_NYEAR_HERO_2="nyear_hero_2";

    /**
     * 苹果突破卡礼包
     */
    public final static String PRODUCT_BREAK_THROUGH_CARD = "break_through_card";

    /**
     * 苹果购买方式  diamonds_60
     */
    public static final String D_60 = "d_60";

    /**
     * 增产卡
     */
    public static final String D_G6 = "increase_goldencoins_card";

    /**
     * 突破卡
     */
    public static final String D_B6 = "break_through_card";

    /**
     * 丫丫
     */
    public static final String D_C25 = "christmas_hero_3";

    /**
     * 超值体验卡
     */
    public static final String D_NCP3 = "gold_skins_trial_card";

    /**
     * 2号鹿皮鞭
     */
    public static final String D_C30 = "christmas_hero_2";

    /**
     * 好运卡
     */
    public static final String D_L6 = "increase_luckybox_card";

    /**
     * 日赚2号
     */
    public static final String D_N18 = "nyear_hero_2";

    /**
     * 周卡
     */
    public static final String D_W6 = "common_weekly_card";

    /**
     * 日赚 1号
     */
    public static final String D_N30 = "nyear_hero_1";

    /**
     * 苹果购买方式  diamonds_180
     */
    public static final String D_188 = "d_188";

    /**
     * 一元礼包
     */
    public static final String D_YY = "yiyuan_activity";

    /**
     * 月卡
     */
    public static final String D_W30 = "senior_weekly_card";

    /**
     * 苹果购买方式 diamonds_300
     */
    public static final String D_315 = "d_315";

    /**
     * 苹果购买方式  diamonds_680
     */
    public static final String D_715 = "d_715";

    /**
     * 首充福利
     */
    public static final String D_FC = "first_recharge";

    /**
     * 苹果购买方式 diamonds_1280
     */
    public static final String D_1346 = "d_1346";

    /**
     * 苹果购买方式 diamonds_3280
     */
    public static final String D_3478 = "d_3478";

    /**
     * 苹果购买方式  diamonds_6480
     */

    public static final String D_7168 = "d_7168";

    /**
     * 苹果钻石60ID
     */
    public static final String DIAMONDS_60 = "001";

    /**
     * 苹果钻石180ID
     */
    public static final String DIAMONDS_180 = "002";

    /**
     * 苹果钻石300ID
     */
    public static final String DIAMONDS_300 = "003";

    /**
     * 苹果钻石680ID
     */
    public static final String DIAMONDS_680 = "004";

    /**
     * 苹果钻石1280ID
     */
    public static final String DIAMONDS_1280 = "005";

    /**
     * 苹果钻石3280ID
     */
    public static final String DIAMONDS_3280 = "006";

    /**
     * 苹果钻石6480ID
     */
    public static final String DIAMONDS_6480 = "007";

    /**
     * 初始化产品列表（JSON）
     */

    public static final String productIds = "[" +
            "{\"productId\":\"diamonds_60\",\"price\":\"¥ 6.00\"}, " +
            "{\"productId\":\"diamonds_188\",\"price\":\"¥ 18.00\"}, " +
            "{\"productId\":\"diamonds_315\",\"price\":\"¥ 30.00\"}, " +
            "{\"productId\":\"diamonds_715\",\"price\":\"¥ 68.00\"}, " +
            "{\"productId\":\"diamonds_1346\",\"price\":\"¥ 128.00\"}, " +
            "{\"productId\":\"diamonds_3478\",\"price\":\"¥ 328.00\"}, " +
            "{\"productId\":\"diamonds_7168\",\"price\":\"¥ 648.00\"}, " +
            "{\"productId\":\"common_weekly_card\",\"price\":\"¥ 6.00\"}, " +
            "{\"productId\":\"senior_weekly_card\",\"price\":\"¥ 30.00\"}, " +
            "{\"productId\":\"break_through_card\",\"price\":\"¥ 6.00\"}, " +
            "{\"productId\":\"increase_goldencoins_card\",\"price\":\"¥ 6.00\"}, " +
            "{\"productId\":\"increase_luckybox_card\",\"price\":\"¥ 6.00\"}, " +
            "{\"productId\":\"christmas_hero_2\",\"price\":\"¥ 30.00\"}, " +
            "{\"productId\":\"yiyuan_activity\",\"price\":\"¥ 1.00\"}, " +
            "{\"productId\":\"christmas_hero_3\",\"price\":\"¥ 25.00\"}, " +
            "{\"productId\":\"nyear_hero_2\",\"price\":\"¥ 18.00\"}, " +
            "{\"productId\":\"nyear_hero_1\",\"price\":\"¥ 30.00\"}, " +
            "{\"productId\":\"gold_skins_trial_card\",\"price\":\"¥ 3.00\"}, " +
            "{\"productId\":\"first_recharge\",\"price\":\"¥ 6.00\"}" +
            "]";


    /**
     * 产品信息表
     */
    public Map<String, ProductInfo> mProductMap = new HashMap<String, ProductInfo>();

    /**
     * 苹果产品ID编码
     */
    protected String[] defaultPaykey = {
            DIAMONDS_60, DIAMONDS_180, DIAMONDS_300, DIAMONDS_680,
            DIAMONDS_1280, DIAMONDS_3280, DIAMONDS_6480, COMMON_WEEKLY_CARD,
            SENIOR_WEEKLY_CARD, BREAK_THROUGH_CARD, INCREASE_GOLDENCOINS_CARD, INCREASE_LUCKYBOX_CARD,
            CHRISTMAS_HERO_2, NYEAR_HERO_1, YIYUAN_ACTIVITY, CHRISTMAS_HERO_3, NYEAR_HERO_2,
            NEW_PLAYER_CARD, FIRST_RECHARGE
    };

    /**
     * 苹果产品ID编码
     */
    protected String[] defaultPaykey_2 = {
            D_60, D_188, D_315, D_715,
            D_1346, D_3478, D_7168, D_W6,
            D_W30, D_B6, D_G6, D_L6,
            D_C30, D_N30, D_YY, D_C25,
            D_N18, D_NCP3, D_FC
    };


    /**
     * 初始化产品列表信息
     */
    public void init() {
        // The subclass supplies the raw billing codes, and position i must correspond to product
        // i. For example, index 0 belongs to the 60-diamond pack and index 18 to first recharge.
        String[] productIDs = getRawProductIDs();

        // Anything other than exactly 19 codes, including null, makes init() throw a
        // RuntimeException before the map is touched, so a partial catalogue is never built.
        if (productIDs == null || productIDs.length != 19) {
            throw new RuntimeException("RawProductIDs method  must be Override!!!");
        }

        if (productIDs.length == 19) {
            // Each entry follows the same pattern. It holds a display price string and priceAmount
            // as that price times 100 (¥ 6.00 → 600). It also holds a title, a description, a
            // productId from the D_ constants and the raw code taken from productIDs at the
            // product's index.
            ProductInfo info60 = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("60钻石").setDescription("购买60个钻石，爽快一下")
                    .setProductId(D_60).setRawProductId(productIDs[0]).build();

            // For diamond packs the map key and productId differ: key "diamonds_60" holds
            // productId "d_60". Lookups through getProductInfo therefore need the PRODUCT_ value,
            // not the D_ value.
            mProductMap.put(PRODUCT_60, info60);

            // PRODUCT_180 holds the string "diamonds_188", which matches the 188-diamond title and
            // the entry in the productIds JSON.
            ProductInfo info180 = new ProductInfo.Builder().setPriceInfo("¥ 18.00")
                    .setPriceAmount(1800).setTitle("188钻石").setDescription("购买188个钻石，爽快一下")
                    .setProductId(D_188).setRawProductId(productIDs[1]).build();
            mProductMap.put(PRODUCT_180, info180);

            // Index 2: ¥ 30.00 becomes 3000 under key "diamonds_315", with productId "d_315".
            ProductInfo info300 = new ProductInfo.Builder().setPriceInfo("¥ 30.00")
                    .setPriceAmount(3000).setTitle("315钻石").setDescription("购买315个钻石，爽快一下")
                    .setProductId(D_315).setRawProductId(productIDs[2]).build();
            mProductMap.put(PRODUCT_300, info300);

            ProductInfo info680 = new ProductInfo.Builder().setPriceInfo("¥ 68.00")
                    .setPriceAmount(6800).setTitle("715钻石").setDescription("购买715个钻石，爽快一下")
                    .setProductId(D_715).setRawProductId(productIDs[3]).build();
            mProductMap.put(PRODUCT_680, info680);

            // Index 4: ¥ 128.00 becomes priceAmount 12800 under key "diamonds_1346".
            ProductInfo info1280 = new ProductInfo.Builder().setPriceInfo("¥ 128.00")
                    .setPriceAmount(12800).setTitle("1346钻石")
                    .setDescription("购买1346个钻石，爽快一下").setProductId(D_1346)
                    .setRawProductId(productIDs[4]).build();
            mProductMap.put(PRODUCT_1280, info1280);

            ProductInfo info3280 = new ProductInfo.Builder().setPriceInfo("¥ 328.00")
                    .setPriceAmount(32800).setTitle("3478钻石")
                    .setDescription("购买3478个钻石，爽快一下").setProductId(D_3478)
                    .setRawProductId(productIDs[5]).build();
            mProductMap.put(PRODUCT_3280, info3280);

            // This is the largest pack: 64800 hundredths, which getProductInfoByJe reduces to
            // "648".
            ProductInfo info6480 = new ProductInfo.Builder().setPriceInfo("¥ 648.00")
                    .setPriceAmount(64800).setTitle("7168钻石")
                    .setDescription("购买7168个钻石，爽快一下").setProductId(D_7168)
                    .setRawProductId(productIDs[6]).build();
            mProductMap.put(PRODUCT_6480, info6480);

            // From index 7 on, the products use D_ constants whose values equal their map keys.
            // For example, both the key and the productId are "common_weekly_card".
            ProductInfo week_card = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("周卡")
                    .setDescription("购买周卡，爽快一下").setProductId(D_W6)
                    .setRawProductId(productIDs[7]).build();
            mProductMap.put(PRODUCT_COMMON_WEEKLY_CARD, week_card);

            // The senior weekly card at ¥ 30.00 shares amount 3000 with the 315-diamond pack and
            // two hero bundles, so price alone does not identify it.
            ProductInfo month_card = new ProductInfo.Builder().setPriceInfo("¥ 30.00")
                    .setPriceAmount(3000).setTitle("高级周卡")
                    .setDescription("购买高级周卡，爽快一下").setProductId(D_W30)
                    .setRawProductId(productIDs[8]).build();
            mProductMap.put(PRODUCT_SENIOR_WEEKLY_CARD, month_card);

            // The breakthrough card takes raw code index 9, the position of BREAK_THROUGH_CARD
            // "010" in defaultPaykey.
            ProductInfo breakCard = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("突破卡")
                    .setDescription("购买突破卡，爽快一下").setProductId(D_B6)
                    .setRawProductId(productIDs[9]).build();
            mProductMap.put(PRODUCT_BREAK_THROUGH_CARD, breakCard);

            // Index 10 lines up with INCREASE_GOLDENCOINS_CARD "011" in defaultPaykey and with
            // D_G6 in defaultPaykey_2.
            ProductInfo goldCard = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("增产卡")
                    .setDescription("购买增产卡，爽快一下").setProductId(D_G6)
                    .setRawProductId(productIDs[10]).build();
            mProductMap.put(PRODUCT_INCREASE_GOLDENCOINS_CARD, goldCard);

            ProductInfo luckCard = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("好运卡")
                    .setDescription("购买好运卡，爽快一下").setProductId(D_L6)
                    .setRawProductId(productIDs[11]).build();
            mProductMap.put(PRODUCT_INCREASE_LUCKYBOX_CARD, luckCard);

            ProductInfo christmasHero2 = new ProductInfo.Builder().setPriceInfo("¥ 30.00")
                    .setPriceAmount(3000).setTitle("圣诞妮妮")
                    .setDescription("购买圣诞妮妮，爽快一下").setProductId(D_C30)
                    .setRawProductId(productIDs[12]).build();
            mProductMap.put(PRODUCT_CHRISTMAS_HERO_2, christmasHero2);

            // The key is "nyear_hero_1", the productId is D_N30, and the raw code comes from index
            // 13, the position of NYEAR_HERO_1 "014".
            ProductInfo nyearHero5 = new ProductInfo.Builder().setPriceInfo("¥ 30.00")
                    .setPriceAmount(3000).setTitle("旺财")
                    .setDescription("购买旺财，爽快一下").setProductId(D_N30)
                    .setRawProductId(productIDs[13]).build();
            mProductMap.put(PRODUCT_NYEAR_HERO_1, nyearHero5);

            // This is the cheapest product: ¥ 1.00 becomes 100 under key "yiyuan_activity", with
            // the raw code at index 14, the position of YIYUAN_ACTIVITY "015" in defaultPaykey.
            ProductInfo yiyuan = new ProductInfo.Builder().setPriceInfo("¥ 1.00")
                    .setPriceAmount(100).setTitle("1元礼包")
                    .setDescription("购买1元礼包，爽快一下").setProductId(D_YY)
                    .setRawProductId(productIDs[14]).build();
            mProductMap.put(PRODUCT_YIYUAN_ACTIVITY, yiyuan);

            // ¥ 25.00 becomes 2500, the only product priced at 25 yuan.
            ProductInfo yayaHero3 = new ProductInfo.Builder().setPriceInfo("¥ 25.00")
                    .setPriceAmount(2500).setTitle("圣诞驯鹿")
                    .setDescription("购买圣诞驯鹿，爽快一下").setProductId(D_C25)
                    .setRawProductId(productIDs[15]).build();
            mProductMap.put(PRODUCT_CHRISTMAS_HERO_3, yayaHero3);

            // ¥ 18.00 becomes 1800, the same amount as the 188-diamond pack, so
            // getProductInfoByJe("18") can return either one.
            ProductInfo nyearHero2 = new ProductInfo.Builder().setPriceInfo("¥ 18.00")
                    .setPriceAmount(1800).setTitle("露丝")
                    .setDescription("购买露丝，爽快一下").setProductId(D_N18)
                    .setRawProductId(productIDs[16]).build();
            mProductMap.put(PRODUCT_NYEAR_HERO_2, nyearHero2);

            // ¥ 3.00 becomes 300, the only product priced at 3 yuan, so getProductInfoByJe("3")
            // finds exactly this one.
            ProductInfo cardCard = new ProductInfo.Builder().setPriceInfo("¥ 3.00")
                    .setPriceAmount(300).setTitle("超值体验卡")
                    .setDescription("购买超值体验卡，爽快一下").setProductId(D_NCP3)
                    .setRawProductId(productIDs[17]).build();
            mProductMap.put(PRODUCY_NEW_CARD_PLAYER, cardCard);

            // The last entry uses index 18. All 19 keys are distinct, so calling init() again
            // overwrites the same entries rather than growing the map.
            ProductInfo firstCharge = new ProductInfo.Builder().setPriceInfo("¥ 6.00")
                    .setPriceAmount(600).setTitle("首充福利")
                    .setDescription("购买首充福利，爽快一下").setProductId(D_FC)
                    .setRawProductId(productIDs[18]).build();
            mProductMap.put(PRODUCY_FIRST_RECHARGE, firstCharge);

        }
    }

    /**
     * 对外接口 查询出相应的产品信息
     */
    public ProductInfo getProductInfo(String key) {
        // The key must be a PRODUCT_/PRODUCY_ value such as "diamonds_60". A D_ value like "d_60",
        // or an unknown key, returns null.
        return mProductMap.get(key);
    }

    /**
     * 对外接口 查询苹果计费编码信息
     */
    public String getRawProductId(String rawProductId) {
        // The argument is looked up as a map key. getRawProductId("diamonds_60") returns the
        // subclass's productIDs[0], and an unknown key gives null.
        ProductInfo info = mProductMap.get(rawProductId);
        if (info != null) {
            return info.getRawProductId();
        }

        return null;
    }

    public ProductInfo getProductInfoByJe(String je) {
        // This is a linear scan over all products. HashMap iteration order is unspecified, so when
        // several products share a price, which one is returned is not fixed.
        Collection<ProductInfo> allInfos = mProductMap.values();
        if (allInfos != null && allInfos.size() > 0) {
            for (ProductInfo info : allInfos) {
                // Integer division drops any fraction: 600 / 100 gives "6" and 64800 / 100 gives
                // "648". Every amount set in init() is a whole number of yuan.
                String je_cur = String.valueOf(info.getPriceAmount() / 100);
                // Both sides are trimmed, so " 6 " matches any of the six ¥ 6.00 products. je
                // itself must be non-null, or trim() throws.
                if (je_cur.trim().equals(je.trim())) {
                    return info;
                }

            }
        }
        // Returns null when no price matches, for example "5", or when the map is still empty.
        return null;
    }

    /**
     * Static access to the JSON product list, which does not depend on init() or on the subclass.
     */
    public static String getProductIds() {
        return productIds;
    }

    /**
     * 需要子类提供各个计费点对应的sms 代码 之后才能正常打印
     */
    protected abstract String[] getRawProductIDs();
}
