/*
 * Simulates, for tests, the payment the shop page takes outside the app by writing straight into
 * P13Api's shared state. It looks up the offer by product serial in P13Api.OFFERS. It builds a
 * plan record for the device and an order record copied from it, attaches both to the device's
 * camera, and marks the camera open. The whole update holds the lock on the P13Api class, so it
 * happens as one step for any other code synchronizing on that class.
 */
package com.galdarix.standin;

import com.google.gson.JsonObject;

/** Tests only: the camera shop's payment, which the app's shop pages take outside the app; the stand-in itself answers unpaid. */
public class Shop {

    /** The shop page's payment for a plan on offer: files the order and starts the plan now; false if not offered. */
    public static boolean pay(String userId, String deviceId, String productSn) {
        synchronized (P13Api.class) {
            JsonObject offer = null;
            // The loop has no break, so when several offers share a serial the last one wins.
            for (JsonObject o : P13Api.OFFERS) if (o.get("cloudProductSn").getAsString().equals(productSn)) offer = o;
            if (offer == null) return false;
            long now = System.currentTimeMillis();
            // Days become milliseconds in long arithmetic, with no int overflow: for example, 30 ×
            // 24 × 60 × 60 × 1000 = 2,592,000,000 ms.
            long end = now + offer.get("cloudProductValidTime").getAsLong() * 24 * 60 * 60 * 1000;
            // Record and order serials come from the same counter, so they are consecutive (R7
            // then O8) and never equal.
            String recordSn = "R" + P13Api.SERIAL.incrementAndGet();
            JsonObject plan = new JsonObject();
            plan.addProperty("cloudProductName", offer.get("cloudProductName").getAsString());
            plan.addProperty("cloudProductSn", productSn);
            plan.addProperty("cloudProductPrice", offer.get("cloudStoragePrice").getAsLong());
            plan.addProperty("cloudProductValidTime", offer.get("cloudProductValidTime").getAsLong());
            plan.addProperty("cloudStorageTime", offer.get("cloudStorageTime").getAsString());
            plan.addProperty("cloudServiceTime", offer.get("cloudServiceTime").getAsString());
            plan.addProperty("deviceId", deviceId);
            plan.addProperty("userId", userId);
            plan.addProperty("recordSn", recordSn);
            plan.addProperty("payStatus", "1");
            plan.addProperty("openBeginTime", now);
            plan.addProperty("openEndTime", end);
            // A deep copy, so the order-only fields added next stay out of the plan.
            JsonObject order = plan.deepCopy();
            order.addProperty("orderSn", "O" + P13Api.SERIAL.incrementAndGet());
            order.addProperty("payDate", now);
            order.addProperty("subject", offer.get("cloudProductName").getAsString());
            order.addProperty("useStatus", "1");
            order.addProperty("isActiveCode", false);
            P13Api.Camera c = P13Api.camera(deviceId);
            c.plans.add(plan);
            // The plan is appended while the order goes to index 0, keeping orders newest first.
            c.orders.add(0, order);
            c.open = true;
            return true;
        }
    }
}
