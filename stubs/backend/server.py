#!/usr/bin/env python3
"""Stand-in for the customer app's REST backend, which can't be had here.

Serves every /v1/ endpoint the app calls (CustomerApi, CoreApi, RefreshApi) plus the presigned
upload URL, keeping all data in memory, on 127.0.0.1. Standard library only.

    python3 stubs/backend/server.py [--port 8765] [--access-ttl 900] [--step-seconds 30]
                                    [--dev-phone +911234567890]

Prints "backend stand-in listening on http://127.0.0.1:PORT/v1/" when ready, and every OTP it
issues as "OTP for <phone>: <code>", and each tracking read as
"Tracking <order_no>: <status>". Test-only admin endpoints (outside /v1/):
    POST /__stub/expire-tokens          every issued access token expires now
    POST /__stub/orders/{id}/advance    moves the order one step along its status path
    POST /__stub/payment-key            {"key_id": "rzp_test_x"} or {"key_id": null}
"""
import argparse
import hashlib
import hmac
import json
import math
import re
import secrets
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

ARGS = None  # parsed command line, set in main()
LOCK = threading.Lock()  # one request at a time touches the data

RADIUS_KM = 8.0
FREE_DELIVERY_FROM = 19900  # paise; below it delivery costs DELIVERY_FEE
DELIVERY_FEE = 2500
PLATFORM_FEE = 500
PAYMENT_METHODS = {"upi", "card", "wallet", "netbanking", "cod"}
UPLOAD_TYPES = {"image/jpeg": "jpg", "image/png": "png", "application/pdf": "pdf"}
MAX_UPLOAD = 10 * 1024 * 1024

# ---- Seeded catalog -------------------------------------------------------------------------

CATEGORIES = [  # slugs match the app's tile icons
    {"id": 1, "slug": "grocery", "name": "Groceries", "requires_prescription": False},
    {"id": 2, "slug": "snacks", "name": "Snacks & Drinks", "requires_prescription": False},
    {"id": 3, "slug": "food", "name": "Food", "requires_prescription": False},
    {"id": 4, "slug": "household", "name": "Household", "requires_prescription": False},
    {"id": 5, "slug": "medicines-otc", "name": "Medicines", "requires_prescription": False},
    {"id": 6, "slug": "medicines-prescription", "name": "Prescription medicines", "requires_prescription": True},
]


def _shop(id, name, address, lat, lng, rating, count, phone, pharmacy=False):
    return {"id": id, "shop_name": name, "address_text": address, "lat": lat, "lng": lng, "phone": phone,
            "rating_sum": rating * count, "rating_count": count, "is_pharmacy": pharmacy, "is_open": True}


SHOPS = {s["id"]: s for s in [
    _shop("shop-1", "Green Leaf Grocers", "14 Station Road, Pimpri, Pune", 18.6330, 73.7420, 4.5, 120, "+918040000001"),
    _shop("shop-2", "Sri Sai Medicals", "3 Market Lane, Pimpri, Pune", 18.6285, 73.7380, 4.7, 85, "+918040000002", True),
    _shop("shop-3", "Annapoorna Kitchen", "22 Temple Road, Chinchwad, Pune", 18.6350, 73.7360, 4.3, 210, "+918040000003"),
    _shop("shop-4", "Corner Daily Needs", "8 Link Road, Pimpri, Pune", 18.6240, 73.7470, 4.1, 40, "+918040000004"),
]}


def _product(id, shop, cat, name, unit, price, mrp, stock, brand=None, medicine=False, rx=False, expiry=None, desc=None):
    return {"id": id, "merchant_id": shop, "category": cat, "name": name, "brand": brand, "unit": unit,
            "price": price, "mrp": mrp, "stock": stock, "is_medicine": medicine, "rx": rx,
            "expiry_date": expiry, "description": desc}


PRODUCTS = {p["id"]: p for p in [
    _product("prod-01", "shop-1", "grocery", "Toned Milk", "500 ml", 2800, 2800, 40, "Farm Fresh"),
    _product("prod-02", "shop-1", "grocery", "Whole Wheat Bread", "400 g", 4500, 5000, 3, "Daily Bake"),
    _product("prod-03", "shop-1", "grocery", "Basmati Rice", "1 kg", 14900, 17500, 25, "Golden Grain"),
    _product("prod-04", "shop-1", "grocery", "Bananas", "6 pcs", 6000, 6000, 0),
    _product("prod-05", "shop-1", "snacks", "Potato Chips", "52 g", 2000, 2000, 60, "Crunchy"),
    _product("prod-06", "shop-2", "medicines-otc", "Paracetamol 500 mg", "Strip of 15 tablets", 3000, 3200, 50,
             medicine=True, expiry="2027-06-30", desc="For fever and mild pain."),
    _product("prod-07", "shop-2", "medicines-prescription", "Amoxicillin 500 mg", "Strip of 10 capsules", 9500, 11000, 4,
             medicine=True, rx=True, expiry="2027-01-31", desc="Antibiotic. Sold on prescription only."),
    _product("prod-08", "shop-2", "medicines-otc", "Cetirizine 10 mg", "Strip of 10 tablets", 2200, 2500, 30,
             medicine=True, expiry="2027-09-30", desc="For allergies."),
    _product("prod-09", "shop-2", "medicines-prescription", "Azithromycin 500 mg", "Strip of 3 tablets", 11900, 13500, 12,
             medicine=True, rx=True, expiry="2026-11-30", desc="Antibiotic. Sold on prescription only."),
    _product("prod-10", "shop-2", "household", "Hand Sanitizer", "200 ml", 9900, 12000, 2, "CleanHands"),
    _product("prod-11", "shop-3", "food", "Masala Dosa", "1 plate", 8000, 8000, 20),
    _product("prod-12", "shop-3", "food", "Veg Biryani", "1 box", 18000, 18000, 15),
    _product("prod-13", "shop-3", "food", "Filter Coffee", "150 ml", 3000, 3000, 5),
    _product("prod-14", "shop-4", "household", "Dishwash Liquid", "500 ml", 10500, 11500, 18, "Sparkle"),
    _product("prod-15", "shop-4", "snacks", "Salted Peanuts", "200 g", 6500, 7000, 22, "Crunchy"),
    _product("prod-16", "shop-4", "grocery", "Toned Milk", "1 L", 5600, 5600, 1, "Farm Fresh"),
]}

RIDERS = [
    {"id": "rider-1", "name": "Ravi Kumar", "phone": "+919800000001", "vehicle_type": "bike"},
    {"id": "rider-2", "name": "Imran Pasha", "phone": "+919800000002", "vehicle_type": "scooter"},
]

# ---- In-memory state ------------------------------------------------------------------------

USERS = {}      # user id -> {id, phone, name, addresses: {id: address}, device_tokens: set}
PHONES = {}     # phone -> user id
OTPS = {}       # phone -> (code, expires_at)
ACCESS = {}     # access token -> (user id, expires_at)
REFRESH = {}    # refresh token -> user id
ORDERS = {}     # order id -> order
UPLOADS = {}    # file key -> {user_id, content_type, expires_at, data}
STATE = {"order_seq": 0, "payment_key": None}

# Status path; an order moves one step each --step-seconds while it is active.
PATH = ["pending_prescription_review", "placed", "accepted", "packed", "picked_up", "delivered"]
STEP_BY = {"placed": ("merchant", "Prescription approved"), "accepted": ("merchant", "Order accepted"),
           "packed": ("merchant", "Order packed"), "picked_up": ("rider", "Picked up by rider"),
           "delivered": ("rider", "Delivered")}
CANCELLABLE = {"placed", "accepted", "pending_prescription_review"}


class ApiError(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


def iso(t):
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t))


def km(lat1, lng1, lat2, lng2):
    """Haversine distance in kilometres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371.0 * math.asin(math.sqrt(a))


def eta(distance_km):
    return 10 + math.ceil(distance_km * 4)  # packing time, then about 15 km/h


def need_str(body, key):
    v = body.get(key)
    if not isinstance(v, str) or not v.strip():
        raise ApiError(400, "VALIDATION", f"{key} is required.")
    return v.strip()


def need_num(body, key, low, high):
    v = body.get(key)
    if isinstance(v, bool) or not isinstance(v, (int, float)) or not low <= v <= high:
        raise ApiError(400, "VALIDATION", f"{key} must be a number between {low} and {high}.")
    return float(v)


def paged(items, q, default_size):
    try:
        page, size = max(1, int(q.get("page", 1))), min(100, max(1, int(q.get("page_size", default_size))))
    except ValueError:
        raise ApiError(400, "VALIDATION", "page and page_size must be numbers.")
    return {"items": items[(page - 1) * size:page * size], "page": page, "page_size": size}


# ---- Routing --------------------------------------------------------------------------------

ROUTES = []


def route(method, pattern, auth=True):
    def deco(fn):
        ROUTES.append((method, re.compile(pattern + "$"), fn, auth))
        return fn
    return deco


class Request:
    def __init__(self, user, body, query, raw, headers):
        self.user, self.body, self.q, self.raw, self.headers = user, body, query, raw, headers


# ---- Auth -----------------------------------------------------------------------------------

def check_phone_role(body):
    phone = need_str(body, "phone")
    if not re.fullmatch(r"\+91\d{10}", phone):
        raise ApiError(400, "VALIDATION", "Enter a valid 10-digit mobile number.")
    if body.get("role") != "customer":
        raise ApiError(400, "VALIDATION", "role must be customer.")
    return phone


def issue_tokens(user):
    access, refresh = secrets.token_urlsafe(24), secrets.token_urlsafe(32)
    ACCESS[access] = (user["id"], time.time() + ARGS.access_ttl)
    REFRESH[refresh] = user["id"]
    return {"access_token": access, "refresh_token": refresh,
            "user": {"id": user["id"], "phone": user["phone"], "name": user["name"]}}


@route("POST", "/v1/auth/otp/request", auth=False)
def otp_request(r):
    phone = check_phone_role(r.body)
    code = "123456" if phone == ARGS.dev_phone else f"{secrets.randbelow(10 ** 6):06d}"
    OTPS[phone] = (code, time.time() + 600)
    print(f"OTP for {phone}: {code}", flush=True)
    return {"status": "sent"}


@route("POST", "/v1/auth/otp/verify", auth=False)
def otp_verify(r):
    phone = check_phone_role(r.body)
    code, expires = OTPS.get(phone, (None, 0))
    if phone == ARGS.dev_phone:
        code, expires = "123456", math.inf
    if code is None or not hmac.compare_digest(code.encode(), str(r.body.get("otp", "")).encode()):
        raise ApiError(400, "INVALID_OTP", "Incorrect OTP. Please try again.")
    if time.time() > expires:
        raise ApiError(400, "OTP_EXPIRED", "This OTP has expired. Please request a new one.")
    OTPS.pop(phone, None)
    user = USERS.get(PHONES.get(phone))
    if user is None:
        user = {"id": str(uuid.uuid4()), "phone": phone, "name": None, "addresses": {}, "device_tokens": set()}
        USERS[user["id"]], PHONES[phone] = user, user["id"]
    if isinstance(r.body.get("name"), str) and r.body["name"].strip():
        user["name"] = r.body["name"].strip()
    return issue_tokens(user)


@route("POST", "/v1/auth/refresh", auth=False)
def refresh(r):
    user_id = REFRESH.pop(str(r.body.get("refresh_token")), None)  # each refresh token works once
    if user_id is None:
        raise ApiError(401, "UNAUTHORIZED", "Your session has expired. Please sign in again.")
    return issue_tokens(USERS[user_id])


@route("POST", "/v1/me/device-tokens")
def device_token(r):
    token = need_str(r.body, "token")
    if r.body.get("role") != "customer":
        raise ApiError(400, "VALIDATION", "role must be customer.")
    r.user["device_tokens"].add(token)
    print(f"Device token for {r.user['phone']}: {token}", flush=True)
    return {"status": "ok"}


# ---- Catalog --------------------------------------------------------------------------------

def latlng(r):
    try:
        return float(r.q["lat"]), float(r.q["lng"])
    except (KeyError, ValueError):
        raise ApiError(400, "VALIDATION", "lat and lng are required.")


def shop_km(shop, lat, lng):
    return round(km(shop["lat"], shop["lng"], lat, lng), 2)


def nearby(lat, lng):
    """Shops within the delivery radius, nearest first."""
    return sorted((s for s in SHOPS.values() if shop_km(s, lat, lng) <= RADIUS_KM), key=lambda s: shop_km(s, lat, lng))


def rating(shop):
    return round(shop["rating_sum"] / shop["rating_count"], 1) if shop["rating_count"] else 0.0


def store_card(s, lat, lng):
    d = shop_km(s, lat, lng)
    return {"id": s["id"], "shop_name": s["shop_name"], "address_text": s["address_text"], "pin_lat": s["lat"],
            "pin_lng": s["lng"], "distance_km": d, "eta_minutes": eta(d), "rating_avg": rating(s),
            "rating_count": s["rating_count"], "is_pharmacy": s["is_pharmacy"]}


def product_card(p, lat, lng):
    s = SHOPS[p["merchant_id"]]
    return {"id": p["id"], "merchant_id": s["id"], "shop_name": s["shop_name"], "distance_km": shop_km(s, lat, lng),
            "name": p["name"], "brand": p["brand"], "unit": p["unit"], "price_paise": p["price"],
            "mrp_paise": p["mrp"], "images": [], "stock_qty": p["stock"], "in_stock": p["stock"] > 0,
            "is_medicine": p["is_medicine"], "requires_prescription": p["rx"], "description": p["description"],
            "expiry_date": p["expiry_date"]}


def products_of(shops):
    ids = {s["id"] for s in shops}
    return [p for p in PRODUCTS.values() if p["merchant_id"] in ids]


@route("GET", "/v1/catalog/home")
def home(r):
    lat, lng = latlng(r)
    shops = nearby(lat, lng)
    prods = products_of(shops)
    tiles = []
    for c in CATEGORIES:
        ps = [p for p in prods if p["category"] == c["slug"]]
        if ps:
            tiles.append(dict(c, product_count=len(ps), store_count=len({p["merchant_id"] for p in ps})))
    return {"serviceable": bool(shops), "category_tiles": tiles,
            "nearby_stores": [store_card(s, lat, lng) for s in shops]}


@route("GET", "/v1/catalog/stores")
def stores(r):
    lat, lng = latlng(r)
    cat = r.q.get("category")
    shops = [s for s in nearby(lat, lng)
             if not cat or any(p["category"] == cat for p in products_of([s]))]
    return {"items": [store_card(s, lat, lng) for s in shops]}


def find_shop(id):
    if id not in SHOPS:
        raise ApiError(404, "NOT_FOUND", "Store not found.")
    return SHOPS[id]


@route("GET", "/v1/catalog/stores/(?P<id>[^/]+)")
def store(r, id):
    lat, lng = latlng(r)
    s = find_shop(id)
    card = store_card(s, lat, lng)
    prods = products_of([s])
    sections = [{"slug": c["slug"], "name": c["name"], "product_count": n} for c in CATEGORIES
                if (n := sum(p["category"] == c["slug"] for p in prods))]
    return {k: card[k] for k in ("id", "shop_name", "address_text", "distance_km", "eta_minutes", "rating_avg",
                                 "rating_count", "is_pharmacy")} | {"sections": sections}


@route("GET", "/v1/catalog/products")
def products(r):
    lat, lng = latlng(r)
    cat, merchant, q = r.q.get("category"), r.q.get("merchant_id"), r.q.get("q", "").strip().lower()
    prods = [p for p in products_of(nearby(lat, lng))
             if (not cat or p["category"] == cat) and (not merchant or p["merchant_id"] == merchant)
             and (not q or q in f"{p['name']} {p['brand'] or ''} {p['category']}".lower())]
    prods.sort(key=lambda p: (shop_km(SHOPS[p["merchant_id"]], lat, lng), p["name"]))
    return paged([product_card(p, lat, lng) for p in prods], r.q, 50)


@route("GET", "/v1/catalog/products/(?P<id>[^/]+)")
def product(r, id):
    lat, lng = latlng(r)
    if id not in PRODUCTS:
        raise ApiError(404, "NOT_FOUND", "Product not found.")
    return product_card(PRODUCTS[id], lat, lng)


# ---- Addresses ------------------------------------------------------------------------------

def address_input(body):
    a = {"label": need_str(body, "label"), "line1": need_str(body, "line1"), "city": need_str(body, "city"),
         "pincode": need_str(body, "pincode"), "pin_lat": need_num(body, "pin_lat", -90, 90),
         "pin_lng": need_num(body, "pin_lng", -180, 180)}
    if not re.fullmatch(r"\d{6}", a["pincode"]):
        raise ApiError(400, "VALIDATION", "pincode must be 6 digits.")
    for k in ("line2", "landmark"):  # optional
        v = body.get(k)
        a[k] = v.strip() or None if isinstance(v, str) else None
    return a


def set_default(user, address_id):
    for a in user["addresses"].values():
        a["is_default"] = a["id"] == address_id


def find_address(user, id):
    if id not in user["addresses"]:
        raise ApiError(404, "NOT_FOUND", "Address not found.")
    return user["addresses"][id]


@route("GET", "/v1/me/addresses")
def addresses(r):
    return {"items": list(r.user["addresses"].values())}


@route("POST", "/v1/me/addresses")
def add_address(r):
    a = {"id": str(uuid.uuid4()), **address_input(r.body), "is_default": False}
    r.user["addresses"][a["id"]] = a
    if r.body.get("is_default") is True or len(r.user["addresses"]) == 1:
        set_default(r.user, a["id"])
    return a


@route("PUT", "/v1/me/addresses/(?P<id>[^/]+)")
def update_address(r, id):
    a = find_address(r.user, id)
    a.update(address_input(r.body))
    if r.body.get("is_default") is True:
        set_default(r.user, id)
    return a


@route("DELETE", "/v1/me/addresses/(?P<id>[^/]+)")
def delete_address(r, id):
    a = find_address(r.user, id)
    del r.user["addresses"][id]
    if a["is_default"] and r.user["addresses"]:
        set_default(r.user, next(iter(r.user["addresses"])))
    return 204, None


# ---- Quote and orders -----------------------------------------------------------------------

def price_cart(r):
    """Checks a cart (merchant, address, lines) and prices it from the current catalog."""
    shop = find_shop(str(r.body.get("merchant_id")))
    addr = find_address(r.user, str(r.body.get("address_id")))
    items = r.body.get("items")
    if not isinstance(items, list) or not items:
        raise ApiError(400, "EMPTY_CART", "Your cart is empty.")
    qty = {}
    for it in items:
        p = PRODUCTS.get(str(it.get("product_id"))) if isinstance(it, dict) else None
        if p is None or p["merchant_id"] != shop["id"]:
            raise ApiError(400, "INVALID_ITEM", f"An item in your cart is not sold by {shop['shop_name']}.")
        q = it.get("qty")
        if isinstance(q, bool) or not isinstance(q, int) or q < 1:
            raise ApiError(400, "VALIDATION", "Quantity must be at least 1.")
        qty[p["id"]] = qty.get(p["id"], 0) + q
    lines, mrp_total = [], 0
    for pid, q in qty.items():
        p = PRODUCTS[pid]
        if p["stock"] == 0:
            raise ApiError(409, "OUT_OF_STOCK", f"{p['name']} is out of stock.")
        if q > p["stock"]:
            raise ApiError(409, "INSUFFICIENT_STOCK", f"Only {p['stock']} of {p['name']} left in stock.")
        lines.append({"product_id": pid, "name": p["name"], "unit": p["unit"], "qty": q, "price_paise": p["price"],
                      "line_total_paise": p["price"] * q, "requires_prescription": p["rx"]})
        mrp_total += p["mrp"] * q
    d = shop_km(shop, addr["pin_lat"], addr["pin_lng"])
    if d > RADIUS_KM:
        raise ApiError(409, "NOT_SERVICEABLE", f"{shop['shop_name']} does not deliver to this address.")
    subtotal = sum(l["line_total_paise"] for l in lines)
    delivery = 0 if subtotal >= FREE_DELIVERY_FROM else DELIVERY_FEE
    discount = 0  # no offers in the stand-in
    return {"shop": shop, "address": addr, "lines": lines, "requires_prescription": any(l["requires_prescription"] for l in lines),
            "subtotal_paise": subtotal, "mrp_total_paise": mrp_total,
            "delivery_fee_paise": delivery, "platform_fee_paise": PLATFORM_FEE, "discount_paise": discount,
            "total_amount_paise": subtotal + delivery + PLATFORM_FEE - discount, "distance_km": d, "eta_minutes": eta(d)}


@route("POST", "/v1/orders/quote")
def quote(r):
    c = price_cart(r)
    return {k: v for k, v in c.items() if k not in ("shop", "address", "lines")} | {"items": c["lines"]}


def own_upload(user, key):
    up = UPLOADS.get(key) if isinstance(key, str) else None
    if up is None or up["user_id"] != user["id"] or up["data"] is None:
        raise ApiError(400, "INVALID_FILE_KEY", "The prescription file was not found. Please upload it again.")
    return key


def add_history(o, to, actor, note, at):
    o["history"].append({"from_status": o["status"], "to_status": to, "actor_role": actor, "note": note,
                         "created_at": iso(at)})
    o["status"], o["moved_at"] = to, at


@route("POST", "/v1/orders")
def place_order(r):
    c = price_cart(r)
    method = r.body.get("payment_method")
    if method not in PAYMENT_METHODS:
        raise ApiError(400, "VALIDATION", "payment_method must be one of " + ", ".join(sorted(PAYMENT_METHODS)) + ".")
    key = r.body.get("prescription_file_key")
    if c["requires_prescription"] and not key:
        names = ", ".join(l["name"] for l in c["lines"] if l["requires_prescription"])
        raise ApiError(400, "PRESCRIPTION_REQUIRED", f"Please upload a prescription for {names}.")
    if key:
        own_upload(r.user, key)
    for l in c["lines"]:
        PRODUCTS[l["product_id"]]["stock"] -= l["qty"]
    STATE["order_seq"] += 1
    now, a = time.time(), c["address"]
    o = {"id": str(uuid.uuid4()), "order_no": f"ZR-{STATE['order_seq']:06d}", "user_id": r.user["id"],
         "merchant_id": c["shop"]["id"], "status": None, "payment_method": method,
         "payment_status": "cod" if method == "cod" else "pending", "requires_prescription": c["requires_prescription"],
         **{k: c[k] for k in ("subtotal_paise", "delivery_fee_paise", "platform_fee_paise", "discount_paise",
                              "total_amount_paise")},
         "delivery": (a["pin_lat"], a["pin_lng"]), "cancel_reason": None, "placed_at": iso(now), "moved_at": now,
         "rider": None, "prescription": {"id": str(uuid.uuid4()), "file_key": key, "status": "pending"} if key else None,
         "delivery_otp": f"{secrets.randbelow(10 ** 4):04d}", "items": c["lines"], "history": [], "rated": False,
         "note": str(r.body.get("customer_note") or "")[:300] or None, "rzp_order_id": None, "rzp_key": None}
    add_history(o, "pending_prescription_review" if key else "placed", "customer", "Order placed", now)
    ORDERS[o["id"]] = o
    return {"id": o["id"], "order_no": o["order_no"], "status": o["status"],
            "total_amount_paise": o["total_amount_paise"], "next_action": "track" if method == "cod" else "pay"}


def step(o, at):
    """Moves an order one step along PATH."""
    nxt = PATH[PATH.index(o["status"]) + 1]
    if nxt == "placed" and o["prescription"]:
        o["prescription"]["status"] = "approved"
    if nxt == "picked_up":
        o["rider"] = RIDERS[int(o["order_no"][3:]) % len(RIDERS)]
    add_history(o, nxt, *STEP_BY[nxt], at)


def moving(o):
    return o["status"] not in ("delivered", "cancelled") and o["payment_status"] in ("cod", "paid")


def tick(o):
    """Catches the order up with the clock: one step per --step-seconds while it can move."""
    while moving(o) and time.time() - o["moved_at"] >= ARGS.step_seconds:
        step(o, o["moved_at"] + ARGS.step_seconds)
    return o


def find_order(r, id):
    o = ORDERS.get(id)
    if o is None or o["user_id"] != r.user["id"]:
        raise ApiError(404, "NOT_FOUND", "Order not found.")
    return tick(o)


def can_upload(o):
    return o["requires_prescription"] and o["status"] == "pending_prescription_review"


def can_rate(o):
    return o["status"] == "delivered" and not o["rated"]


@route("GET", "/v1/orders")
def orders(r):
    mine = sorted((tick(o) for o in ORDERS.values() if o["user_id"] == r.user["id"]),
                  key=lambda o: o["order_no"], reverse=True)
    return paged([{"id": o["id"], "order_no": o["order_no"], "status": o["status"],
                   "total_amount_paise": o["total_amount_paise"], "placed_at": o["placed_at"],
                   "merchant_id": o["merchant_id"], "shop_name": SHOPS[o["merchant_id"]]["shop_name"],
                   "item_count": len(o["items"]),
                   "items_preview": ", ".join(i["name"] + (f" ×{i['qty']}" if i["qty"] > 1 else "") for i in o["items"][:3]),
                   "rated": o["rated"]} for o in mine], r.q, 30)


@route("GET", "/v1/orders/(?P<id>[^/]+)")
def order(r, id):
    o, rx = find_order(r, id), None
    s = SHOPS[o["merchant_id"]]
    if o["requires_prescription"] or o["prescription"]:
        rx = {"uploaded": bool(o["prescription"]), "status": o["prescription"] and o["prescription"]["status"],
              "rejection_reason": None, "can_upload": can_upload(o)}
    return {k: o[k] for k in ("id", "order_no", "status", "payment_method", "payment_status", "requires_prescription",
                              "subtotal_paise", "delivery_fee_paise", "platform_fee_paise", "discount_paise",
                              "total_amount_paise", "cancel_reason", "placed_at", "rider", "history")} | {
        "delivery_pin_lat": o["delivery"][0], "delivery_pin_lng": o["delivery"][1],
        "merchant": {"id": s["id"], "shop_name": s["shop_name"], "pin_lat": s["lat"], "pin_lng": s["lng"],
                     "phone": s["phone"]},
        "prescription": rx, "delivery_otp": o["delivery_otp"] if o["status"] not in ("delivered", "cancelled") else None,
        "items": [{k: i[k] for k in ("product_id", "name", "unit", "qty", "price_paise", "line_total_paise")}
                  for i in o["items"]],
        "can_cancel": o["status"] in CANCELLABLE, "can_rate": can_rate(o)}


@route("GET", "/v1/orders/(?P<id>[^/]+)/tracking")
def tracking(r, id):
    o = find_order(r, id)
    s, (dlat, dlng) = SHOPS[o["merchant_id"]], o["delivery"]
    rider = None
    if o["status"] in ("picked_up", "delivered"):
        # The rider rides in a straight line from the store, arriving as the next step is due.
        f = 1.0 if o["status"] == "delivered" else min(1.0, (time.time() - o["moved_at"]) / ARGS.step_seconds)
        lat, lng = s["lat"] + (dlat - s["lat"]) * f, s["lng"] + (dlng - s["lng"]) * f
        left = km(lat, lng, dlat, dlng)
        rider = {k: o["rider"][k] for k in ("name", "phone", "vehicle_type")} | {
            "location": {"lat": round(lat, 6), "lng": round(lng, 6), "ts": iso(time.time())},
            "eta_minutes": None if o["status"] == "delivered" else max(1, math.ceil(left * 4))}
    active = o["status"] not in ("delivered", "cancelled")
    print(f"Tracking {o['order_no']}: {o['status']}", flush=True)
    return {"status": o["status"], "store": {"pin_lat": s["lat"], "pin_lng": s["lng"], "shop_name": s["shop_name"]},
            "delivery": {"pin_lat": dlat, "pin_lng": dlng}, "rider": rider,
            "poll_after_seconds": max(1, min(10, int(ARGS.step_seconds))) if active else None}


@route("POST", "/v1/orders/(?P<id>[^/]+)/cancel")
def cancel(r, id):
    o = find_order(r, id)
    if o["status"] not in CANCELLABLE:
        raise ApiError(409, "CANNOT_CANCEL", "This order can no longer be cancelled.")
    reason = str(r.body.get("reason") or "").strip() or None
    for i in o["items"]:
        PRODUCTS[i["product_id"]]["stock"] += i["qty"]
    o["cancel_reason"] = reason
    add_history(o, "cancelled", "customer", reason, time.time())
    return {"status": "cancelled"}


def stars(body, key, required):
    v = body.get(key)
    if v is None and not required:
        return None
    s = v.get("stars") if isinstance(v, dict) else None
    if isinstance(s, bool) or not isinstance(s, int) or not 1 <= s <= 5:
        raise ApiError(400, "VALIDATION", f"Please rate the {'store' if key == 'merchant' else key} from 1 to 5 stars.")
    return {"stars": s, "comment": v.get("comment")}


@route("POST", "/v1/orders/(?P<id>[^/]+)/ratings")
def rate(r, id):
    o = find_order(r, id)
    if o["status"] != "delivered":
        raise ApiError(409, "NOT_DELIVERED", "You can rate an order once it is delivered.")
    if o["rated"]:
        raise ApiError(409, "ALREADY_RATED", "You have already rated this order.")
    merchant, rider = stars(r.body, "merchant", True), stars(r.body, "rider", False)
    shop = SHOPS[o["merchant_id"]]
    shop["rating_sum"] += merchant["stars"]
    shop["rating_count"] += 1
    o["rated"], o["ratings"] = True, {"merchant": merchant, "rider": rider}
    return 204, None


@route("GET", "/v1/orders/(?P<id>[^/]+)/reorder")
def reorder(r, id):
    o = find_order(r, id)
    s = SHOPS[o["merchant_id"]]
    items = []
    for i in o["items"]:
        p = PRODUCTS[i["product_id"]]
        items.append({"product_id": p["id"], "name": p["name"], "unit": p["unit"], "price_paise": p["price"],
                      "mrp_paise": p["mrp"], "stock_qty": p["stock"], "requires_prescription": p["rx"],
                      "available": s["is_open"] and p["stock"] > 0, "qty": min(i["qty"], p["stock"])})
    return {"merchant": {"id": s["id"], "shop_name": s["shop_name"], "is_open": s["is_open"]}, "items": items}


@route("POST", "/v1/orders/(?P<id>[^/]+)/prescription")
def attach_prescription(r, id):
    o = find_order(r, id)
    key = own_upload(r.user, r.body.get("file_key"))
    if not can_upload(o):
        raise ApiError(409, "CANNOT_UPLOAD", "A prescription can't be added to this order now.")
    o["prescription"] = {"id": str(uuid.uuid4()), "file_key": key, "status": "pending"}
    o["moved_at"] = time.time()  # the review starts over
    return {"prescription_id": o["prescription"]["id"], "status": "pending"}


# ---- Uploads --------------------------------------------------------------------------------

@route("POST", "/v1/uploads/presign")
def presign(r):
    if str(r.body.get("purpose", "")).lower() != "prescription":
        raise ApiError(400, "VALIDATION", "purpose must be prescription.")
    ctype, size = r.body.get("content_type"), r.body.get("size_bytes")
    if ctype not in UPLOAD_TYPES:
        raise ApiError(400, "VALIDATION", "Please choose a JPG, PNG or PDF file.")
    if isinstance(size, bool) or not isinstance(size, int) or not 0 < size <= MAX_UPLOAD:
        raise ApiError(400, "VALIDATION", "The file must be larger than 0 bytes and at most 10 MB.")
    key = f"prescriptions/{uuid.uuid4()}.{UPLOAD_TYPES[ctype]}"
    UPLOADS[key] = {"user_id": r.user["id"], "content_type": ctype, "expires_at": time.time() + 900, "data": None}
    return {"upload_url": f"http://127.0.0.1:{ARGS.port}/uploads/{key}", "method": "PUT", "file_key": key,
            "headers": {"Content-Type": ctype}, "expires_in": 900}


@route("PUT", "/uploads/(?P<key>.+)", auth=False)
def upload(r, key):
    up = UPLOADS.get(key)
    if up is None or time.time() > up["expires_at"]:
        raise ApiError(403, "UPLOAD_EXPIRED", "This upload link is unknown or has expired.")
    if (r.headers.get("Content-Type") or "").split(";")[0].strip() != up["content_type"]:
        raise ApiError(400, "VALIDATION", f"Content-Type must be {up['content_type']}.")
    if not 0 < len(r.raw) <= MAX_UPLOAD:
        raise ApiError(400, "VALIDATION", "The file must be larger than 0 bytes and at most 10 MB.")
    up["data"] = r.raw
    return 200, None


# ---- Payments -------------------------------------------------------------------------------

def payable(r):
    o = find_order(r, str(r.body.get("order_id")))
    if o["payment_method"] == "cod":
        raise ApiError(409, "NOT_PREPAID", "This order is paid in cash on delivery.")
    return o


@route("POST", "/v1/payments/razorpay/orders")
def payment_order(r):
    o = payable(r)
    if o["payment_status"] != "pending":
        raise ApiError(409, "PAYMENT_NOT_PENDING", "This order has no payment pending.")
    o["rzp_order_id"], o["rzp_key"] = f"order_stub_{secrets.token_hex(7)}", STATE["payment_key"]
    return {"key_id": o["rzp_key"] or "rzp_stub", "stub_mode": o["rzp_key"] is None,
            "razorpay_order_id": o["rzp_order_id"], "amount_paise": o["total_amount_paise"], "currency": "INR",
            "name": SHOPS[o["merchant_id"]]["shop_name"], "description": f"Order {o['order_no']}",
            "prefill": {"contact": r.user["phone"]}}


@route("POST", "/v1/payments/razorpay/verify")
def payment_verify(r):
    o = payable(r)
    if o["payment_status"] == "paid":
        return {"payment_status": "paid"}
    if o["payment_status"] != "pending":
        raise ApiError(409, "PAYMENT_NOT_PENDING", "This order has no payment pending.")
    if not o["rzp_order_id"] or r.body.get("razorpay_order_id") != o["rzp_order_id"]:
        raise ApiError(400, "ORDER_MISMATCH", "This payment does not belong to this order.")
    if o["rzp_key"]:  # the key id stands in for the secret
        msg = f"{o['rzp_order_id']}|{r.body.get('razorpay_payment_id', '')}".encode()
        expected = hmac.new(o["rzp_key"].encode(), msg, hashlib.sha256).hexdigest()
        if not hmac.compare_digest(expected, str(r.body.get("razorpay_signature", ""))):
            raise ApiError(400, "SIGNATURE_MISMATCH", "The payment could not be verified.")
    o["payment_status"], o["payment_id"], o["moved_at"] = "paid", r.body.get("razorpay_payment_id"), time.time()
    return {"payment_status": "paid"}


@route("POST", "/v1/payments/razorpay/failed")
def payment_failed(r):
    o = payable(r)
    if o["payment_status"] == "pending":
        o["payment_status"], o["payment_error"] = "failed", r.body.get("reason")
    return {"payment_status": o["payment_status"]}


# ---- Test-only admin ------------------------------------------------------------------------

@route("POST", "/__stub/expire-tokens", auth=False)
def expire_tokens(r):
    for token, (user_id, _) in ACCESS.items():
        ACCESS[token] = (user_id, 0)
    return {"status": "ok"}


@route("POST", "/__stub/orders/(?P<id>[^/]+)/advance", auth=False)
def advance(r, id):
    if id not in ORDERS:
        raise ApiError(404, "NOT_FOUND", "Order not found.")
    o = tick(ORDERS[id])
    if o["status"] in ("delivered", "cancelled"):
        raise ApiError(409, "CANNOT_ADVANCE", f"The order is already {o['status']}.")
    step(o, time.time())
    return {"status": o["status"]}


@route("POST", "/__stub/payment-key", auth=False)
def payment_key(r):
    STATE["payment_key"] = r.body.get("key_id") or None
    return {"status": "ok"}


# ---- HTTP -----------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    def log_request(self, *args):
        pass  # stdout is kept for the ready line and OTPs; errors still go to stderr

    def send(self, status, obj):
        data = b"" if obj is None else json.dumps(obj).encode()
        self.send_response(status)
        if obj is not None:
            self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() != "chunked":
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))
        data = b""  # chunked, as OkHttp sends a body of unknown length
        while size := int(self.rfile.readline().split(b";")[0], 16):
            data += self.rfile.read(size)
            self.rfile.readline()
        while self.rfile.readline() not in (b"\r\n", b"\n", b""):
            pass
        return data

    def dispatch(self):
        url = urlsplit(self.path)
        raw = self.read_body()
        try:
            with LOCK:
                status, obj = self.handle_api(url.path, {k: v[0] for k, v in parse_qs(url.query).items()}, raw)
        except ApiError as e:
            status, obj = e.status, {"error": {"code": e.code, "message": e.message}}
        except Exception as e:
            self.log_error("%s %s failed: %r", self.command, self.path, e)
            status, obj = 500, {"error": {"code": "INTERNAL", "message": "Something went wrong. Please try again."}}
        self.send(status, obj)

    def handle_api(self, path, query, raw):
        for method, pattern, fn, auth in ROUTES:
            m = pattern.match(path)
            if not m or method != self.command:
                continue
            body = {}
            if raw and not path.startswith("/uploads/"):
                try:
                    body = json.loads(raw)
                except ValueError:
                    body = None
                if not isinstance(body, dict):
                    raise ApiError(400, "VALIDATION", "The request body must be a JSON object.")
            user = None
            if auth:
                token = (self.headers.get("Authorization") or "").removeprefix("Bearer ").strip()
                user_id, expires = ACCESS.get(token, (None, 0))
                if user_id is None or time.time() >= expires:
                    raise ApiError(401, "UNAUTHORIZED", "Your session has expired. Please sign in again.")
                user = USERS[user_id]
            res = fn(Request(user, body, query, raw, self.headers), **m.groupdict())
            return res if isinstance(res, tuple) else (200, res)
        raise ApiError(404, "NOT_FOUND", f"No such endpoint: {self.command} {path}")

    do_GET = do_POST = do_PUT = do_DELETE = dispatch


def main():
    global ARGS
    p = argparse.ArgumentParser(description="In-memory stand-in for the customer app's REST backend.")
    p.add_argument("--port", type=int, default=8765)
    p.add_argument("--access-ttl", type=float, default=900, help="access token lifetime in seconds")
    p.add_argument("--step-seconds", type=float, default=30, help="seconds between order status steps")
    p.add_argument("--dev-phone", default="+911234567890", help="phone whose OTP is always 123456")
    ARGS = p.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    ARGS.port = server.server_address[1]  # --port 0 picks a free port
    print(f"backend stand-in listening on http://127.0.0.1:{ARGS.port}/v1/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
