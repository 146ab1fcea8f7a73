/*
 * Stand-in for the car-sharing backend service: parkings and their spaces, cars (position, lock, track) and
 * orders through their states: 1 reserved, 2 in service, 4 in return (a return spot booked), 5 in payment,
 * 6 completed, 7 cancelled.
 */
package backend;

import static backend.Backend.*;

import backend.Backend.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Trips {
    private static final String[] STATUS = {"Original", "PreOrder", "InService", "", "InReturn", "InPayment", "Completed", "Canceled"};
    private final Backend b;

    Trips(Backend b) {
        this.b = b;
        b.route("Parking/GetAllParkingForUser", c -> parkings(null, 0, 0));
        b.route("Parking/GetNearbyParking", c -> parkings(null, c.d("Longitude"), c.d("Latitude")));
        b.route("Parking/GetParkingById", c -> live(parking(c.s("Index"))));
        b.route("Parking/GetParkingCar", c -> parkings(parking(c.s("Index")), 0, 0));
        b.route("Parking/GetParkingByOrder", c -> {
            JsonObject p = parkingAt(b, b.cars.get(str(mine(c.me(), c.s("order")), "CarId")));
            return p == null ? null : live(p);
        });
        b.route("Car/GetCar", this::getCar);
        b.route("Car/TrackCar", c -> {
            JsonArray track = b.tracks.get(str(mine(c.me(), c.s("order")), "Index"));
            return track == null ? new JsonArray() : track;
        });
        b.route("Car/LockCar", c -> lock(c, mine(c.me(), c.s("order"), 2, 4), true));
        b.route("Car/UnlockCar", c -> lock(c, mine(c.me(), c.s("order"), 2, 4), false));
        b.route("Car/vinlockcar", c -> lock(c, byVin(c), true));
        b.route("Car/VINUnlockCar", c -> {
            JsonObject o = byVin(c);
            lock(c, o, false);
            return o;
        });
        b.route("Car/FindOrderCar", c -> {
            JsonObject o = active(b, c.me());
            if (o == null || !str(o, "CarId").equals(c.s("CarId"))) throw new Fail(5, "行程不存在");
            c.message = "已为您鸣笛或双闪该车辆，请注意查看。";
            return null;
        });
        b.route("Car/OnekeyUnlockCar", c -> start(c, mine(c.me(), c.s("order"), 1)));
        b.route("Car/UseCar", c -> start(c, of(c.me(), c.s("car"))));
        b.route("Car/UnlockCarForNoReservation", c -> {
            JsonObject car = b.cars.get(c.s("car"));
            return start(c, order(c.me(), car, c.s("rentalCarType")));
        });
        b.route("Car/OneKeyOrderCar", this::nearestCar);
        b.route("Car/ReturnCar", c -> finish(c, 0));
        b.route("Car/EmergencyReturnCar", c -> finish(c, 2));
        b.route("Order/OrderList", this::orderList);
        b.route("Order/OrderCar", c -> {
            JsonObject o = order(c.me(), b.cars.get(c.s("car")), c.s("type"));
            c.message = "预约成功";
            return o;
        });
        b.route("Order/CancelOrder", c -> {
            JsonObject o = mine(c.me(), c.s("order"), 1);
            put(o, "Status", 7);
            put(o, "EditDate", now());
            free(b.cars.get(str(o, "CarId")));
            c.message = "取消成功";
            return null;
        });
        b.route("Order/OrderReturnCar", this::bookSpot);
        b.route("Order/CancelReturnCar", c -> {
            JsonObject o = mine(c.me(), c.s("order"), 4);
            put(o, "Status", 2);
            put(o, "ParkingId", null);
            put(o, "ParkingName", null);
            put(o, "EditDate", now());
            c.message = "已取消预约还车点";
            return null;
        });
        b.route("Order/SaveUserEvaluate", c -> {
            JsonObject o = mine(c.me(), c.s("order"), 6);
            put(o, "EvaluationContent", c.s("content"));
            put(o, "EvaluationStar", Math.max(1, Math.min(5, (int) c.d("star"))));
            put(o, "EvaluationDate", now());
            c.message = "评价成功";
            return null;
        });
    }

    // ---- parkings and cars ----

    private JsonObject parking(String index) throws Fail {
        JsonObject p = index == null ? null : b.parkings.get(index);
        if (p == null) throw new Fail(5, "停车场不存在");
        return p;
    }

    /** The parking with its live counts: free cars, and spaces held by parked cars in use and by return bookings. */
    private JsonObject live(JsonObject p) {
        String index = str(p, "Index");
        int free = 0, held = 0;
        for (JsonObject car : b.cars.values())
            if (index.equals(str(car, "ParkingIndex"))) {
                if (bool(car, "Available")) free++;
                else held++;
            }
        for (JsonObject o : b.orders) if (num(o, "Status") == 4 && index.equals(str(o, "ParkingId"))) held++;
        put(p, "AvailableCount", free);
        put(p, "OrderSpaces", held);
        return p;
    }

    /** Parkings (within 50 km of a given point), or the free cars of one parking. */
    private JsonArray parkings(JsonObject of, double lng, double lat) {
        List<JsonObject> list = new ArrayList<>();
        if (of != null) {
            for (JsonObject car : b.cars.values())
                if (bool(car, "Available") && str(of, "Index").equals(str(car, "ParkingIndex"))) list.add(car);
        } else {
            for (JsonObject p : b.parkings.values())
                if (lat == 0 || distance(p, lng, lat) < 50000) list.add(live(p));
        }
        return array(list);
    }

    static double distance(JsonObject o, double lng, double lat) {
        double x = dbl(o, "LocationX"), y = dbl(o, "LocationY");
        double dLat = Math.toRadians(lat - y), dLng = Math.toRadians(lng - x);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(y)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JsonObject parkingAt(Backend b, JsonObject car) {
        for (JsonObject p : b.parkings.values())
            if (distance(p, dbl(car, "LocationX"), dbl(car, "LocationY")) <= dbl(p, "Radius")) return p;
        return null;
    }

    private JsonElement getCar(Call c) throws Fail {
        JsonObject car = b.cars.get(c.s("Index") == null ? "" : c.s("Index"));
        if (car == null && c.s("vin") != null) car = b.cars.get(b.vins.get(c.s("vin")));
        if (car == null) throw new Fail(5, "车辆不存在");
        return car;
    }

    static void free(JsonObject car) {
        put(car, "Available", true);
        put(car, "IsLocked", true);
        put(car, "CarState", 0);
        put(car, "AvailableComments", "可以使用");
    }

    private static void take(JsonObject car, String comment) {
        put(car, "Available", false);
        put(car, "AvailableComments", comment);
    }

    /** A new position of the car; while an order uses it, the track grows and the mileage counts up. */
    static void move(Backend b, JsonObject car, double lng, double lat) {
        double km = Math.round(distance(car, lng, lat) / 100) / 10.0;
        put(car, "LocationX", lng);
        put(car, "LocationY", lat);
        put(car, "Mileage", Math.round((dbl(car, "Mileage") + km) * 10) / 10.0);
        put(car, "RemainderMileage", Math.max(0, Math.round((dbl(car, "RemainderMileage") - km) * 10) / 10.0));
        JsonObject p = parkingAt(b, car);
        put(car, "ParkingIndex", p == null ? null : str(p, "Index"));
        put(car, "ParkingName", p == null ? null : str(p, "Name"));
        put(car, "NowAddress", p == null ? String.format(java.util.Locale.ROOT, "%.5f,%.5f", lng, lat) : str(p, "Address"));
        for (JsonObject o : b.orders)
            if (str(car, "Index").equals(str(o, "CarId")) && (num(o, "Status") == 2 || num(o, "Status") == 4)) point(b, o, car);
    }

    private static void point(Backend b, JsonObject order, JsonObject car) {
        JsonArray track = b.tracks.get(str(order, "Index"));
        if (track == null) b.tracks.put(str(order, "Index"), track = new JsonArray());
        track.add(obj("LocationX", dbl(car, "LocationX"), "LocationY", dbl(car, "LocationY"), "Mileage", dbl(car, "Mileage")));
    }

    // ---- orders ----

    static JsonObject active(Backend b, Member m) {
        for (JsonObject o : b.orders) {
            int s = num(o, "Status");
            if (m.index.equals(str(o, "MemberId")) && s >= 1 && s <= 5) return o;
        }
        return null;
    }

    /** The member's order with that Index, in one of the given states (any state when none is given). */
    private JsonObject mine(Member m, String index, int... states) throws Fail {
        for (JsonObject o : b.orders)
            if (str(o, "Index").equals(index) && m.index.equals(str(o, "MemberId"))) {
                for (int s : states) if (num(o, "Status") == s) return o;
                if (states.length == 0) return o;
                throw new Fail(3, "当前行程状态不支持该操作");
            }
        throw new Fail(5, "行程不存在");
    }

    /** The member's current order, named by its own Index or by its car's. */
    private JsonObject of(Member m, String key) throws Fail {
        JsonObject o = active(b, m);
        if (o == null || !(str(o, "Index").equals(key) || str(o, "CarId").equals(key))) throw new Fail(5, "行程不存在");
        return o;
    }

    private JsonObject byVin(Call c) throws Fail {
        JsonObject o = of(c.me(), b.vins.get(c.need("vin")));
        if (num(o, "Status") != 2 && num(o, "Status") != 4) throw new Fail(3, "当前行程状态不支持该操作");
        return o;
    }

    private JsonElement lock(Call c, JsonObject order, boolean locked) {
        put(b.cars.get(str(order, "CarId")), "IsLocked", locked);
        c.message = locked ? "关锁成功" : "开锁成功";
        return null;
    }

    /** Reserves the car (state 1): the member must be reviewed, have paid the deposit and have no other trip. */
    private JsonObject order(Member m, JsonObject car, String type) throws Fail {
        JsonObject g = b.group(m);
        if (m.state != 0) throw fail("账号状态异常，暂不能用车");
        if (num(m.auth, "AudioStatus") != 2) throw fail("请先通过实名认证");
        if (m.deposit < dbl(g, "Deposit")) throw fail("请先缴纳押金");
        for (JsonObject r : m.refunds) if (num(r, "Status") != 1 && num(r, "Status") < 5) throw fail("押金退款处理中，暂不能用车");
        if (active(b, m) != null) throw new Fail(7, "您有未完成的行程");
        if (car == null) throw new Fail(5, "车辆不存在");
        if (!bool(car, "Available") || num(car, "CarState") != 0) throw fail("该车辆暂不可用");
        String time = after(b.lastOrder(m) == null ? null : str(b.lastOrder(m), "CreateDate"));
        JsonObject p = b.parkings.get(str(car, "ParkingIndex"));
        JsonObject o = obj("Index", id(), "CarId", str(car, "Index"), "CarNum", str(car, "CarNum"), "Username", m.phone,
                "MemberId", m.index, "Phone", m.phone, "Status", 1, "CreateDate", time, "EditDate", time, "Rentlen", 0,
                "NowAddress", str(car, "NowAddress"), "LeaseAddress", p == null ? str(car, "NowAddress") : str(p, "Address"),
                "LeaseParkingName", p == null ? null : str(p, "Name"), "Cost", 0, "ActualCost", 0,
                "RemainderMileage", dbl(car, "RemainderMileage"), "DrivingMileage", 0, "IsPersonHanding", "0",
                "RentalCarType", "PackCar".equals(type) ? 1 : 0, "RenturnType", 0);
        b.orders.add(o);
        take(car, "已被预约");
        return o;
    }

    /** Unlocks the car of a reserved order: the trip starts (state 2). */
    private JsonElement start(Call c, JsonObject o) throws Fail {
        if (num(o, "Status") != 1) throw new Fail(3, "当前行程状态不支持该操作");
        JsonObject car = b.cars.get(str(o, "CarId"));
        String time = now();
        put(o, "Status", 2);
        put(o, "StartDate", time);
        put(o, "EditDate", time);
        put(car, "IsLocked", false);
        put(car, "CarState", 4);
        take(car, "使用中");
        point(b, o, car);
        c.message = "解锁成功";
        return o;
    }

    private JsonElement nearestCar(Call c) throws Fail {
        JsonObject best = null;
        for (JsonObject car : b.cars.values())
            if (bool(car, "Available") && num(car, "CarState") == 0 && (best == null
                    || distance(car, c.d("Longitude"), c.d("Latitude")) < distance(best, c.d("Longitude"), c.d("Latitude"))))
                best = car;
        if (best == null) throw new Fail(5, "附近没有可用车辆");
        order(c.me(), best, "PackTime");
        c.message = "预约成功";
        return best;
    }

    /** Books a return spot during a trip (2); a booked order (4) moves its booking, which frees the old spot. */
    private JsonElement bookSpot(Call c) throws Fail {
        JsonObject o = mine(c.me(), c.s("order"), 2, 4);
        JsonObject p = live(parking(c.s("parkingIndex")));
        if (num(p, "TotalSpaces") - num(p, "OrderSpaces") - num(p, "AvailableCount") <= 0) throw fail("该停车场已无空余车位");
        put(o, "Status", 4);
        put(o, "ParkingId", str(p, "Index"));
        put(o, "ParkingName", str(p, "Name"));
        put(o, "EditDate", now());
        c.message = "预约还车点成功";
        return o;
    }

    /** Fare of a trip by the member group's rules: free time, then each started TimeMinute at TimePrice, at most DayPrice a day. */
    static double fare(JsonObject g, long ms) {
        if (ms <= num(g, "FreeTime") * MINUTE) return 0;
        long day = ms / (24 * 60 * MINUTE), rest = ms % (24 * 60 * MINUTE);
        double money = Math.min(Math.ceil(rest / (double) (Math.max(1, num(g, "TimeMinute")) * MINUTE)) * dbl(g, "TimePrice"), dbl(g, "DayPrice"));
        return money + day * dbl(g, "DayPrice");
    }

    /** Ends the trip (state 5): a normal return (0) needs the car inside a parking; an emergency one (2) costs extra. */
    private JsonElement finish(Call c, int type) throws Fail {
        Member m = c.me();
        JsonObject o = mine(m, c.s("order"), 2, 4), car = b.cars.get(str(o, "CarId")), p = parkingAt(b, car), g = b.group(m);
        if (type == 0 && p == null) throw new Fail(3, "车辆不在停车场内，请到停车场还车");
        String time = now();
        long ms = millis(time) - millis(str(o, "StartDate"));
        double rent = fare(g, ms), extra = type == 2 ? dbl(g, "EmergencyReturnPrice") : 0;
        JsonArray track = b.tracks.get(str(o, "Index"));
        double start = track == null ? dbl(car, "Mileage") : dbl(track.get(0).getAsJsonObject(), "Mileage");
        put(o, "Status", 5);
        put(o, "EndDate", time);
        put(o, "EditDate", time);
        put(o, "Rentlen", (int) (ms / MINUTE));
        put(o, "Cost", rent + extra);
        put(o, "ActualCost", rent + extra);
        put(o, "CostComment", "时长费" + money(rent) + "元" + (type == 2 ? "，紧急还车调度费" + money(extra) + "元" : ""));
        put(o, "ReturnAddress", p == null ? str(car, "NowAddress") : str(p, "Address"));
        put(o, "RenturnType", type);
        put(o, "DrivingMileage", Math.round((dbl(car, "Mileage") - start) * 10) / 10.0);
        put(o, "RemainderMileage", dbl(car, "RemainderMileage"));
        put(o, "ParkingId", p == null ? null : str(p, "Index"));
        put(o, "ParkingName", p == null ? null : str(p, "Name"));
        point(b, o, car);
        free(car);
        if (p == null) {
            take(car, "等待调度");
            put(car, "CarState", 3);
        }
        c.message = "还车成功";
        return o;
    }

    private JsonElement orderList(Call c) throws Fail {
        Member m = c.me();
        Set<String> wanted = new HashSet<>();
        for (JsonElement e : new JsonParser().parse(c.s("status") == null ? "[]" : c.s("status")).getAsJsonArray())
            wanted.add(e.getAsString());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : b.orders)
            if (m.index.equals(str(o, "MemberId")) && wanted.contains(STATUS[num(o, "Status")])) list.add(o);
        Collections.reverse(list);
        return page(c, list);
    }
}
