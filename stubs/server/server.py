#!/usr/bin/env python3
"""Stand-in for the app's server, for runs and tests on this machine only.

It is not the real service: it is a small program that answers the calls the app's code makes,
with the JSON names the app reads, and keeps in memory what it is sent (members, codes, tokens,
profiles, posts, comments, friend requests, rooms, job offers, survey answers, payments ...).
What an editor would enter (menus, ads, news, events, donations, albums, committees, surveys,
templates ...) comes from data.json beside this file, read once at start.

  python3 stubs/server/server.py            serve (https 127.0.0.1:9316 and 127.0.0.1:9008)
  python3 stubs/server/server.py --cert     only make the certificate if it is missing

Hosts on 9316 (chosen by the Host header where paths collide): gateway.example,
api-gateway.example, events-gateway.example, donations-gateway.example, chat-gateway.example,
newsgateway.example. On 9008 (https too): media-upload.example.

Every answer is {"Status": int, "Message": str, "Data": ...}. Status: 1 success, 0 failure,
101 sign-in of an unverified account, 102 profile saved but the new mobile must be verified,
103 profile saved but the new e-mail must be verified, 111 access token expired, -3 payment
refused (amount). SMS and e-mail codes are appended to the outbox file as "<to> <code>".

Settings (environment): SMS_OUTBOX (default STUBS_DIR/sms-outbox.txt), XMPP_DOMAIN
(default chat.example), PROSODYCTL (default prosodyctl), PROSODY_CONFIG (the prosody.cfg.lua given
to prosodyctl with --config; default stubs/xmpp/prosody.cfg.lua), STUBS_DIR (default target/stubs, holds
server.crt/server.key), HTTPS_PORT (9316), MEDIA_PORT (9008), BIND (127.0.0.1), DATA_FILE,
ACCESS_TTL / REFRESH_TTL (seconds; else data.json settings).
"""
import copy
import hashlib
import itertools
import json
import math
import os
import re
import secrets
import shutil
import ssl
import struct
import subprocess
import sys
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(HERE))


def project_path(p):
    return p if os.path.isabs(p) else os.path.join(ROOT, p)


STUBS_DIR = project_path(os.environ.get("STUBS_DIR", "target/stubs"))
SMS_OUTBOX = project_path(os.environ.get("SMS_OUTBOX", os.path.join(STUBS_DIR, "sms-outbox.txt")))
DATA_FILE = project_path(os.environ.get("DATA_FILE", os.path.join(HERE, "data.json")))
XMPP_DOMAIN = os.environ.get("XMPP_DOMAIN", "chat.example")
BIND = os.environ.get("BIND", "127.0.0.1")
HTTPS_PORT = int(os.environ.get("HTTPS_PORT", "9316"))
MEDIA_PORT = int(os.environ.get("MEDIA_PORT", "9008"))
HOSTS = ["gateway.example", "api-gateway.example", "events-gateway.example",
         "donations-gateway.example", "chat-gateway.example", "newsgateway.example"]
MEDIA_HOST = "media-upload.example"
BASE = "https://gateway.example:%d" % HTTPS_PORT
MEDIA_BASE = BASE + "/media/"
UPLOAD_BASE = "https://%s:%d/media/" % (MEDIA_HOST, MEDIA_PORT)
ZERO_GUID = "00000000-0000-0000-0000-000000000000"

LOCK = threading.RLock()
SEQ = itertools.count(1)  # orders things made in the same second
NOW0 = int(time.time())


def now():
    return int(time.time())


def new_guid():
    return str(uuid.uuid4())


def log(*a):
    print(time.strftime("%H:%M:%S"), *a, file=sys.stderr, flush=True)


# ---------------------------------------------------------------- certificate

def ensure_cert():
    """Makes (once) a self-signed certificate naming every host, for start.sh and for serving."""
    crt, key = os.path.join(STUBS_DIR, "server.crt"), os.path.join(STUBS_DIR, "server.key")
    if os.path.exists(crt) and os.path.exists(key):
        return crt, key
    os.makedirs(STUBS_DIR, exist_ok=True)
    names = HOSTS + [MEDIA_HOST, XMPP_DOMAIN, "conference." + XMPP_DOMAIN, "localhost"]
    san = ",".join(["DNS:" + n for n in names] + ["IP:127.0.0.1"])
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                    "-subj", "/CN=gateway.example", "-addext", "subjectAltName=" + san,
                    "-addext", "basicConstraints=critical,CA:TRUE",
                    "-keyout", key, "-out", crt], check=True, capture_output=True)
    log("made certificate", crt)
    return crt, key


# ---------------------------------------------------------------- media

MEDIA = {}  # name -> (content type, bytes); uploads only, drawn pictures are made on demand


def png(name, size=16):
    """A tiny one-colour PNG whose colour comes from the name."""
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    row = b"\x00" + bytes([r, g, b]) * size
    raw = zlib.compress(row * size)

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


EXT_TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg", ".gif": "image/gif",
             ".mp4": "video/mp4", ".3gp": "video/3gpp", ".mov": "video/quicktime",
             ".m4a": "audio/mp4", ".mp3": "audio/mpeg", ".aac": "audio/aac", ".ogg": "audio/ogg",
             ".pdf": "application/pdf"}


def store_upload(f, base=MEDIA_BASE):
    """Keeps an uploaded file and returns (url, media type value 1 image/2 video/3 audio/4 file)."""
    fname, ctype, data = f
    ext = os.path.splitext(fname or "")[1].lower()
    if data[:4] == b"\x89PNG":
        ext = ".png"
    elif data[:3] == b"\xff\xd8\xff":
        ext = ".jpg"
    elif not ext:
        ext = {v: k for k, v in EXT_TYPES.items()}.get((ctype or "").split(";")[0], ".bin")
    ctype = EXT_TYPES.get(ext) or ctype or "application/octet-stream"
    name = uuid.uuid4().hex + ext
    MEDIA[name] = (ctype, data)
    kind = 2 if ctype.startswith("video") else 3 if ctype.startswith("audio") else 1 if ctype.startswith("image") else 4
    return base + name, kind


def media(url, thumb=None, kind=1):
    return {"Guid": new_guid(), "Url": url or "", "Thumbnail": thumb if thumb is not None else (url or ""),
            "Type": {1: "IMAGE", 2: "VIDEO", 3: "AUDIO", 4: "FILE", 7: "GIF"}.get(kind, "IMAGE"),
            "TypeValue": kind, "MediaType": kind, "Duration": 0}


def thumb_for(url, kind):
    # Videos and other files get a drawn picture as their thumbnail.
    return url if kind == 1 else MEDIA_BASE + "thumb-" + os.path.basename(url).split(".")[0] + ".png"


# ---------------------------------------------------------------- data from the editor

def load_data():
    with open(DATA_FILE, encoding="utf-8") as fh:
        text = fh.read().replace("{media}", MEDIA_BASE)
    data = json.loads(text)

    def add_ar(o):
        # English-only Details lists get an "ar" copy, so screens that pick a detail by language
        # or by index (0 en, 1 other) find one; key/value lists (with "Key") are left alone.
        if isinstance(o, dict):
            for k, v in o.items():
                if k == "Details" and isinstance(v, list) and v and all(isinstance(x, dict) for x in v) \
                        and not any("Key" in x for x in v) \
                        and any(x.get("LanguageCode") == "en" for x in v) \
                        and not any(x.get("LanguageCode") == "ar" for x in v):
                    v.extend([dict(x, LanguageCode="ar") for x in v if x.get("LanguageCode") == "en"])
                add_ar(v)
        elif isinstance(o, list):
            for x in o:
                add_ar(x)
    add_ar(data)
    return data


D = load_data()
SETTINGS = D.get("settings", {})
ACCESS_TTL = int(os.environ.get("ACCESS_TTL", SETTINGS.get("access_token_ttl", 3600)))
REFRESH_TTL = int(os.environ.get("REFRESH_TTL", SETTINGS.get("refresh_token_ttl", 2592000)))
AVATAR = SETTINGS.get("default_avatar", MEDIA_BASE + "avatar.png")
CURRENCIES = {c["Code"]: c for c in D.get("currencies", [])}


def details(**fields):
    return [dict(fields, LanguageCode="en"), dict(fields, LanguageCode="ar")]


def name_of(details_list):
    for d in details_list or []:
        if d.get("LanguageCode", "en") == "en":
            return d.get("Name") or d.get("Title") or ""
    return ""


def choice(group, tag):
    for v in D["template"]["Choices"].get(group, {}).get("Values", []):
        if v.get("Tag") == tag:
            return v
    return None


def currency(code):
    c = CURRENCIES.get(code) or next(iter(CURRENCIES.values()), {"Code": code, "NumericCode": "0", "Symbol": code, "Name": code})
    return c


# ---------------------------------------------------------------- state kept from what is sent

MEMBERS = {}        # guid -> member
IDENTITIES = {}     # normalised mobile -> guid
ACCESS = {}         # access token -> {guid, exp}
REFRESH = {}        # refresh token -> {guid, exp}
CODES = {}          # member guid -> {code, purpose: signup|mobile|email, target}
RESET_CODES = {}    # normalised mobile -> code
NOTES = {}          # member guid -> [notification]
POSTS = []          # newest last
COMMENTS = []       # newest last
POST_MUTES = set()  # (member guid, post guid)
REPORTS = []
FRIEND_REQ = set()  # (from, to)
FRIENDS = set()     # frozenset({a, b})
BLOCKS = set()      # (blocker, blocked)
FRIEND_MUTES = set()  # (member, friend)
ROOMS = {}          # guid -> room
VACANCIES = {}      # guid -> vacancy
JOB_REQUESTS = {}   # guid -> job request
SURVEY_ANSWERS = {}  # (survey guid, member guid) -> [answers]
ORDERS = {}         # payment order guid -> order
DONORS = {}         # donation guid -> [donor]
PARTICIPATIONS = []
COMMITTEE_REQUESTS = []
AD_HITS = []


def norm_id(s):
    s = str(s or "").translate(str.maketrans("٠١٢٣٤٥٦٧٨٩۰۱۲۳۴۵۶۷۸۹", "01234567890123456789"))
    s = re.sub(r"\D", "", s)
    return s[2:] if s.startswith("00") else s


def code4():
    return "%04d" % secrets.randbelow(10000)


def send_sms(to, code):
    to = str(to).strip()
    if "@" not in to:  # a mobile number: "+" (if given) and digits, e.g. +96170123456
        to = ("+" if to.startswith("+") else "") + re.sub(r"\D", "", to)
    os.makedirs(os.path.dirname(SMS_OUTBOX) or ".", exist_ok=True)
    with open(SMS_OUTBOX, "a", encoding="utf-8") as fh:
        fh.write("%s %s\n" % (to, code))
    log("SMS", to, code)


def years_billed():
    y = time.gmtime().tm_year
    return [str(x) for x in range(y - int(D["membership"].get("BilledYears", 1)) + 1, y + 1)]


def new_member(guid=None, identity="", password="", role="MEMBER", anonymous=False):
    m = {"Guid": guid or new_guid(), "ProfileGuid": new_guid(), "Identity": identity, "Password": password,
         "Role": role, "UserType": 1, "Verified": False, "Anonymous": anonymous, "Profile": {}, "Private": {},
         "Preferences": [], "JobTitleOtherText": "", "PassportVerso": "", "Language": "en",
         "Lat": 0.0, "Lng": 0.0, "Created": now(), "Moderation": 1,
         "Xmpp": {"user": "", "pwd": secrets.token_hex(8)}, "XmppRegistered": False,
         "Subscriptions": [{"Guid": new_guid(), "Year": y, "Price": D["membership"]["Amount"], "StatusID": 1}
                           for y in years_billed()]}
    m["Xmpp"]["user"] = m["Guid"].replace("-", "").lower()
    MEMBERS[m["Guid"]] = m
    if identity:
        IDENTITIES[norm_id(identity)] = m["Guid"]
    return m


def full_name(m):
    p = m["Profile"]
    return ("%s %s" % (p.get("FIRSTNAME", ""), p.get("LASTNAME", ""))).strip() or ("Guest" if m["Anonymous"] else m["Identity"])


def picture(m):
    return m["Profile"].get("PICTURE") or AVATAR


def jid(m):
    return "%s@%s" % (m["Xmpp"]["user"], XMPP_DOMAIN)


def job_title(m):
    tag = m["Profile"].get("JOBTITLE", "")
    c = choice("PROFESSIONS", tag)
    if not c:
        return None
    d = copy.deepcopy(c["Details"])
    if tag == "OTHER" and m.get("JobTitleOtherText"):
        d = details(Name=m["JobTitleOtherText"])
    return {"Tag": tag, "Media": c.get("Media") or media(AVATAR), "Details": d}


def job_name(m):
    j = job_title(m)
    return name_of(j["Details"]) if j else ""


def moderation(m):
    passport_needed = m["Role"] != "GUEST" and not (m["Profile"].get("PASSPORT") and m.get("PassportVerso"))
    if not m["Verified"]:
        return {"Status": 1, "StatusName": "Pending", "Message": "Verify your mobile number.", "PassportRequired": passport_needed}
    if passport_needed:
        return {"Status": 11, "StatusName": "Passport required", "Message": "Add both sides of your ID or passport.", "PassportRequired": True}
    return {"Status": 2, "StatusName": "Verified", "Message": "", "PassportRequired": False}


def xmpp_register(m):
    """Registers the member's chat account with Prosody when prosodyctl exists (before the reply,
    so the app can log in with it at once; prosodyctl takes a few hundredths of a second)."""
    if m["Anonymous"] or m["XmppRegistered"]:
        return
    exe = shutil.which(os.environ.get("PROSODYCTL", "prosodyctl"))
    m["XmppRegistered"] = True
    if not exe:
        return
    user, pwd = m["Xmpp"]["user"], m["Xmpp"]["pwd"]

    def run():
        try:
            conf = ["--config", project_path(os.environ.get("PROSODY_CONFIG", "stubs/xmpp/prosody.cfg.lua"))]
            r = subprocess.run([exe] + conf + ["register", user, XMPP_DOMAIN, pwd], capture_output=True, text=True, timeout=60)
            log("prosodyctl register", user, XMPP_DOMAIN, "->", r.returncode, (r.stdout + r.stderr).strip()[:200])
            if r.returncode != 0:
                m["XmppRegistered"] = False
        except Exception as e:  # noqa: BLE001 - the chat account is optional here
            log("prosodyctl register failed:", e)
            m["XmppRegistered"] = False
    run()


def issue_login(m):
    t = now()
    access, refresh = secrets.token_urlsafe(24), secrets.token_urlsafe(32)
    ACCESS[access] = {"guid": m["Guid"], "exp": t + ACCESS_TTL}
    REFRESH[refresh] = {"guid": m["Guid"], "exp": t + REFRESH_TTL}
    return {"Guid": m["Guid"], "ProfileGuid": m["ProfileGuid"],
            "Claims": {"Role": m["Role"], "Identity": m["Identity"], "Anonymous": m["Anonymous"]},
            "AccessToken": access, "RefreshToken": refresh, "TokenType": "bearer",
            "IssuedUtc": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t)),
            "ExpiresUtc": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t + ACCESS_TTL)),
            "AccessTokenTTL": ACCESS_TTL, "RefreshTokenTTL": REFRESH_TTL,
            "Xmpp": None if m["Anonymous"] else {"JID": jid(m), "PWD": m["Xmpp"]["pwd"]},
            "isAnonymous": m["Anonymous"]}


def notify(guid, title, message, type_tag, value, image=None):
    if guid not in MEMBERS:
        return
    NOTES.setdefault(guid, []).append({
        "NotificationGuid": new_guid(), "NotificationTitle": title, "NotificationMessage": message,
        "isRead": False, "DataPayload": json.dumps({"Type": type_tag, "Value": value}),
        "CreationDate": now(), "NotificationImage": image or MEDIA_BASE + "notification.png", "Type": 1, "Seq": next(SEQ)})


def seed():
    for s in D.get("members", []):
        m = new_member(s["Guid"], s["Identity"], s["Password"], s.get("Role", "MEMBER"))
        m.update(Verified=True, UserType=s.get("UserType", 1), Preferences=s.get("Preferences", []),
                 JobTitleOtherText=s.get("JobTitleOtherText", ""))
        m["Profile"].update(s.get("Profile", {}))
        m["Private"].update({t["Tag"]: t.get("IsPrivate", False) for t in D["template"]["Profile"]})
        for sub in m["Subscriptions"][:s.get("PaidYears", 0)]:  # the oldest years, paid before
            sub["StatusID"] = 6
    cats = {c["Tag"]: c["Guid"] for c in D.get("wall_categories", [])}
    for p in D.get("wall_posts", []):
        img = p.get("Image")
        POSTS.append({"Guid": p["Guid"], "CategoryGuid": cats.get(p.get("CategoryTag"), ""), "UserID": p["UserID"],
                      "Body": p.get("Body", ""), "TypeID": 1 if img else 0,
                      "Media": media(img) if img else None, "Date": NOW0 - 86400 * p.get("DaysAgo", 0)})
    POSTS.sort(key=lambda x: x["Date"])
    for c in D.get("wall_comments", []):
        COMMENTS.append({"Guid": c["Guid"], "PostGuid": c["PostGuid"], "ParentGuid": "", "UserID": c["UserID"],
                         "Body": c.get("Body", ""), "TypeID": 0, "Media": None, "Date": NOW0 - 86400 * c.get("DaysAgo", 0)})
    for x in D.get("donors", []):
        m = MEMBERS.get(x["UserGuid"])
        DONORS.setdefault(x["DonationGuid"], []).append({
            "Name": full_name(m) if m else "Anonymous donor", "Amount": x["Amount"], "CurrencyCode": x["CurrencyCode"],
            "DisplayUserName": x["DisplayUserName"], "Date": NOW0 - 86400 * x.get("DaysAgo", 0)})
    for v in D.get("jobs", {}).get("Vacancies", []):
        v = dict(v)
        v["Date"] = NOW0 - 86400 * v.pop("DaysAgo", 0)
        v["Media"] = media(v.pop("Image", AVATAR))
        VACANCIES[v["Guid"]] = v


# ---------------------------------------------------------------- request helpers

class Expired(Exception):
    pass


class Refused(Exception):
    """A call the server turns down; its text goes back as the Message, with Data (default false)."""

    def __init__(self, message, data=False):
        super().__init__(message)
        self.data = data


class Req:
    def __init__(self, method, host, path, query, headers, body, files):
        self.method, self.host, self.path, self.query = method, host, path, query
        self.headers, self.body, self.files = headers, body, files

    def get(self, *names, default=None):
        """Body value by any of the names, ignoring case (UserId / UserID / userid)."""
        for n in names:
            if n in self.body and self.body[n] is not None:
                return self.body[n]
        low = {k.lower(): v for k, v in self.body.items()}
        for n in names:
            v = low.get(n.lower())
            if v is not None:
                return v
        return default

    def int(self, *names, default=0):
        try:
            return int(float(self.get(*names, default=default)))
        except (TypeError, ValueError):
            return default

    def bearer(self):
        a = self.headers.get("authorization", "")
        return a[7:].strip() if a.lower().startswith("bearer ") else ""

    def user(self, *keys):
        """The caller: by a valid bearer token, else by a member GUID in the body."""
        tok = self.bearer()
        t = ACCESS.get(tok) if tok else None
        if t:
            if t["exp"] < now():
                raise Expired()
            return MEMBERS.get(t["guid"])
        for k in keys or ("UserID", "UserGuid", "Guid", "UserGUID"):
            v = self.get(k)
            if isinstance(v, str) and v in MEMBERS:
                return MEMBERS[v]
        return None


def ok(data=None, msg="Success"):
    return {"Status": 1, "Message": msg, "Data": data}


def fail(msg, status=0, data=None):
    return {"Status": status, "Message": msg, "Data": data}


def page(items, number, size, one_based=True):
    if size <= 0:
        return items
    start = (max(number, 1) - 1) * size if one_based else max(number, 0) * size
    return items[start:start + size]


def as_list(v):
    if v is None or v == "":
        return []
    if isinstance(v, list):
        return v
    if isinstance(v, str):
        try:
            j = json.loads(v)
            if isinstance(j, list):
                return j
        except ValueError:
            pass
        return [x.strip() for x in v.split(",") if x.strip()]
    return [v]


def truthy(v):
    return v is True or str(v).lower() in ("1", "true", "yes")


ROUTES = {}


def route(*paths):
    def deco(fn):
        for p in paths:
            ROUTES[p.lower()] = fn
        return fn
    return deco


# ---------------------------------------------------------------- A: members and sessions

def profile_fields(req_profile):
    out = {}
    for f in as_list(req_profile):
        if isinstance(f, dict):
            tag = f.get("Tag") or f.get("tag")
            if tag:
                priv = next((f[k] for k in ("IsPrivate", "isPrivate", "Private", "private") if k in f), None)
                out[tag] = (f.get("Value", f.get("value")), priv)
    return out


def sign_up_request(req):
    r = req.get("Profile")
    if isinstance(r, dict) and ("Identity" in r or "PrivateKey" in r or "Profile" in r):
        return r
    for k in ("Request", "request"):
        if isinstance(req.get(k), dict):
            return req.get(k)
    return req.body


def lget(d, *names, default=None):
    low = {k.lower(): v for k, v in d.items()}
    for n in names:
        if low.get(n.lower()) is not None:
            return low[n.lower()]
    return default


def apply_files(m, req):
    for key, files in req.files.items():
        k = key.upper()
        if k in ("PICTURE", "PASSPORT", "PASSPORTVERSO") and files:
            url, _ = store_upload(files[0])
            if k == "PASSPORTVERSO":
                m["PassportVerso"] = url
            else:
                m["Profile"][k] = url


@route("/member/signup")
def sign_up(req):
    r = sign_up_request(req)
    identity = str(lget(r, "Identity", default="") or "")
    password = str(lget(r, "PrivateKey", "Password", default="") or "")
    fields = profile_fields(lget(r, "Profile"))
    if not identity and "MOBILE" in fields:
        identity = fields["MOBILE"][0] or ""
    if not norm_id(identity) or not password:
        return fail("Mobile number and password are required.")
    roles = [v["Tag"] for v in D["template"]["Choices"]["ROLES"]["Values"]]
    role = lget(r, "Role", default="") or roles[0]
    if role not in roles:
        return fail("Unknown role.")
    old = MEMBERS.get(IDENTITIES.get(norm_id(identity), ""))
    if old and old["Verified"]:
        return fail("This mobile number is already registered.")
    m = old or new_member(identity=identity)
    m.update(Password=password, Role=role, Identity=identity,
             Preferences=[str(p) for p in as_list(lget(r, "Preferences"))],
             JobTitleOtherText=lget(r, "JobTitleOtherText", default="") or "")
    for tag, (value, priv) in fields.items():
        if value is not None:
            m["Profile"][tag] = str(value)
        m["Private"][tag] = bool(priv) if priv is not None else m["Private"].get(tag, False)
    m["Profile"]["MOBILE"] = identity
    apply_files(m, req)
    code = code4()
    CODES[m["Guid"]] = {"code": code, "purpose": "signup", "target": identity}
    send_sms(identity, code)
    xmpp_register(m)
    return ok({"Guid": m["Guid"], "ProfileGuid": m["ProfileGuid"]}, "A verification code was sent by SMS.")


@route("/member/verify")
def verify(req):
    code, guid = str(req.get("Code", default="")).strip(), req.get("Guid", default="") or ""
    entry = CODES.get(guid)
    if not guid:  # opened without the account: find the pending code
        hits = [g for g, e in CODES.items() if e["code"] == code]
        guid, entry = (hits[0], CODES[hits[0]]) if len(hits) == 1 else ("", None)
    if not entry or entry["code"] != code:
        return fail("The code is not valid.", data=False)
    m = MEMBERS[guid]
    del CODES[guid]
    if entry["purpose"] == "mobile":
        IDENTITIES.pop(norm_id(m["Identity"]), None)
        m["Identity"] = m["Profile"]["MOBILE"] = entry["target"]
        IDENTITIES[norm_id(entry["target"])] = guid
    elif entry["purpose"] == "email":
        m["Profile"]["EMAIL_PERSONAL"] = entry["target"]
    elif not m["Verified"]:
        m["Verified"] = True
        notify(guid, "Welcome", "Your account is verified. Welcome to the family app.", "PROFILE", guid)
    xmpp_register(m)
    return ok(True, "Your account is verified.")


@route("/member/resendmobile")
def resend_mobile(req):
    ident = norm_id(req.get("Identifier", "Identity"))
    guid = IDENTITIES.get(ident) or next((g for g, e in CODES.items() if norm_id(e["target"]) == ident), None)
    if not guid or not ident:
        return fail("No account waits for this number.")
    entry = CODES.get(guid) or {"purpose": "signup", "target": MEMBERS[guid]["Identity"]}
    if MEMBERS[guid]["Verified"] and guid not in CODES:
        return fail("This number is already verified.")
    entry["code"] = code4()
    CODES[guid] = entry
    send_sms(entry["target"], entry["code"])
    return ok(True, "A new code was sent by SMS.")


@route("/member/signin")
def sign_in(req):
    m = MEMBERS.get(IDENTITIES.get(norm_id(req.get("Identity", "Identifier")), ""))
    if not m or m["Password"] != str(req.get("PrivateKey", "Password", default="")):
        return fail("Wrong mobile number or password.")
    lat, lng = req.get("Latitude"), req.get("Longitude")
    if lat and lng:
        m["Lat"], m["Lng"] = float(lat), float(lng)
    if not m["Verified"]:
        e = CODES.get(m["Guid"]) or {"purpose": "signup", "target": m["Identity"]}
        e["code"] = code4()
        CODES[m["Guid"]] = e
        send_sms(e["target"], e["code"])
        return fail("Verify your mobile number first; a code was sent by SMS.", 101,
                    {"Guid": m["Guid"], "ProfileGuid": m["ProfileGuid"]})
    xmpp_register(m)
    return ok(issue_login(m), "Signed in.")


@route("/member/anonymous")
def anonymous(req):
    m = new_member(role="GUEST", anonymous=True)
    m["Verified"] = True
    return ok(issue_login(m), "Signed in as a guest.")


@route("/member/refreshtoken")
def refresh_token(req):
    tok = str(req.get("RefreshToken", default=""))
    t = REFRESH.get(tok)
    if not t or t["exp"] < now() or t["guid"] not in MEMBERS:
        return fail("The session has ended; sign in again.")
    del REFRESH[tok]
    for a in [a for a, v in ACCESS.items() if v["guid"] == t["guid"] and v["exp"] < now()]:
        del ACCESS[a]
    return ok(issue_login(MEMBERS[t["guid"]]), "Token refreshed.")


@route("/member/signout")
def sign_out(req):
    m = req.user("Guid", "UserID")
    tok = req.bearer()
    ACCESS.pop(tok, None)
    rt = req.get("RefreshToken")
    if rt:
        REFRESH.pop(rt, None)
    elif m:
        for r in [r for r, v in REFRESH.items() if v["guid"] == m["Guid"]]:
            del REFRESH[r]
    return ok(True, "Signed out.")


@route("/member/forgotpassword")
def forgot_password(req):
    ident = req.get("Identifier", "Identity", default="")
    m = MEMBERS.get(IDENTITIES.get(norm_id(ident), ""))
    if not m:
        return fail("No account uses this mobile number.")
    RESET_CODES[norm_id(ident)] = code = code4()
    send_sms(m["Identity"], code)
    return ok(True, "A reset code was sent by SMS.")


@route("/member/changepasswordbycode")
def change_password_by_code(req):
    ident = norm_id(req.get("Identifier", "Identity"))
    password = str(req.get("Password", "NewPassword", default=""))
    if not ident or RESET_CODES.get(ident) != str(req.get("Code", default="")).strip():
        return fail("The code is not valid.")
    if not password:
        return fail("Enter a new password.")
    del RESET_CODES[ident]
    MEMBERS[IDENTITIES[ident]]["Password"] = password
    return ok(True, "Your password was changed.")


@route("/member/changepassword")
def change_password(req):
    m = req.user("Guid", "UserID")
    if not m:
        return fail("Sign in first.")
    if m["Password"] != str(req.get("OldPassword", default="")):
        return fail("The old password is wrong.")
    new = str(req.get("NewPassword", "Password", default=""))
    if not new:
        return fail("Enter a new password.")
    m["Password"] = new
    return ok(True, "Your password was changed.")


@route("/member/template")
def template(req):
    return ok(D["template"])


def user_out(m, viewer=None):
    """The User the profile screens read: Choices with selections, Profile, Moderation."""
    own = viewer is None or viewer["Guid"] == m["Guid"]
    friend = viewer is not None and frozenset((viewer["Guid"], m["Guid"])) in FRIENDS
    choices = copy.deepcopy(D["template"]["Choices"])
    choices["ROLES"]["SelectedValues"] = [m["Role"]]
    choices["PROFESSIONS"]["SelectedValues"] = [m["Profile"]["JOBTITLE"]] if m["Profile"].get("JOBTITLE") else []
    choices["PROFESSIONS"]["OtherText"] = m.get("JobTitleOtherText", "")
    choices["PREFERENCES"]["SelectedValues"] = list(m["Preferences"])
    choices["AREAS"]["SelectedValues"] = [m["Profile"]["AREA"]] if m["Profile"].get("AREA") else []
    prof = []
    for t in D["template"]["Profile"]:
        t = dict(t)
        priv = m["Private"].get(t["Tag"], t.get("IsPrivate", False))
        t["IsPrivate"] = priv
        t["Value"] = m["Profile"].get(t["Tag"], "") if (own or friend or not priv) else ""
        prof.append(t)
    if own and m.get("PassportVerso"):
        prof.append({"Tag": "PASSPORTVERSO", "Type": 4, "Value": m["PassportVerso"], "IsRequired": False,
                     "IsPrivate": True, "EnablePrivacy": False})
    return {"Guid": m["Guid"], "Choices": choices, "Profile": prof, "Moderation": moderation(m)}


@route("/member/profile")
def profile(req):
    # Same path, two calls: POST {Guid} reads a profile; the multipart PUT (api-gateway, from the
    # edit screen) saves one.
    if req.method == "PUT" or req.files or isinstance(req.get("Profile"), (dict, list)):
        return update_profile(req)
    viewer = req.user("UserID")
    m = MEMBERS.get(req.get("Guid", default="")) or viewer
    if not m:
        return fail("No such member.")
    return ok(user_out(m, viewer if viewer and viewer is not m else None))


def update_profile(req):
    r = req.get("Profile")
    r = r if isinstance(r, dict) else req.body
    m = req.user() or MEMBERS.get(lget(r, "Guid", default="") or "")
    if not m:
        return fail("Sign in first.")
    fields = profile_fields(lget(r, "Profile"))
    status, msg, new_mobile, new_email = 1, "Your profile was saved.", None, None
    for tag, (value, priv) in fields.items():
        if priv is not None:
            m["Private"][tag] = bool(priv)
        if value is None:
            continue
        value = str(value)
        if tag == "MOBILE" and norm_id(value) and norm_id(value) != norm_id(m["Identity"]):
            new_mobile = value
        elif tag == "EMAIL_PERSONAL" and value and value != m["Profile"].get(tag, ""):
            new_email = value
        elif tag not in ("PICTURE", "PASSPORT", "PASSPORTVERSO") or value.startswith("http"):
            m["Profile"][tag] = value
    if lget(r, "Preferences") is not None:
        m["Preferences"] = [str(p) for p in as_list(lget(r, "Preferences"))]
    if lget(r, "JobTitleOtherText") is not None:
        m["JobTitleOtherText"] = lget(r, "JobTitleOtherText") or ""
    apply_files(m, req)
    if new_mobile:
        if IDENTITIES.get(norm_id(new_mobile)) not in (None, m["Guid"]):
            return fail("This mobile number is used by another account.")
        code = code4()
        CODES[m["Guid"]] = {"code": code, "purpose": "mobile", "target": new_mobile}
        send_sms(new_mobile, code)
        status, msg = 102, "Profile saved. Enter the code sent by SMS to your new number."
    elif new_email:
        code = code4()
        CODES[m["Guid"]] = {"code": code, "purpose": "email", "target": new_email}
        send_sms(new_email, code)
        status, msg = 103, "Profile saved. Enter the code sent to your new e-mail address."
    return {"Status": status, "Message": msg, "Data": {"Guid": m["Guid"]}}


@route("/member/get/menus/all")
def menus(req):
    return ok(D["menu"])


@route("/member/get/jobtitle/all")
def job_titles(req):
    return ok([{"Tag": v["Tag"], "Media": v.get("Media") or media(AVATAR), "Details": v["Details"]}
               for v in D["template"]["Choices"]["PROFESSIONS"]["Values"]])


def member_out(m, viewer=None):
    return {"Guid": m["Guid"], "FirstName": m["Profile"].get("FIRSTNAME", ""), "LastName": m["Profile"].get("LASTNAME", ""),
            "FullName": full_name(m), "Media": media(picture(m)), "JobTitle": job_title(m),
            "Muted": bool(viewer and (viewer, m["Guid"]) in FRIEND_MUTES)}


@route("/member/get/member/byjobtitle")
def members_by_job(req):
    tag = req.get("Tag", default="") or ""
    kw = str(req.get("Keyword", "Search", default="") or "").lower()
    viewer = req.user("UserID")
    found = [m for m in MEMBERS.values() if m["Verified"] and not m["Anonymous"]
             and (not tag or m["Profile"].get("JOBTITLE") == tag)
             and (not kw or kw in full_name(m).lower())]
    found.sort(key=lambda m: full_name(m).lower())
    found = page(found, req.int("PageNumber", "PageIndex"), req.int("PageSize"))
    c = choice("PROFESSIONS", tag)
    return ok({"Media": (c or {}).get("Media") or media(MEDIA_BASE + "directory.png"),
               "Members": [member_out(m, viewer and viewer["Guid"]) for m in found]})


@route("/member/changelanguage", "/chat")
def change_language(req):
    m = req.user("Guid", "UserGUID")
    lang = req.get("Language", "LanguageCode", default=req.headers.get("language", "en"))
    if m:
        m["Language"] = lang
    return ok(True)


@route("/inbox/getnotifications")
def get_notifications(req):
    m = req.user("UserID", "UserId", "Guid")
    if not m:
        return fail("Sign in first.", data={"Notifications": []})
    items = sorted(NOTES.get(m["Guid"], []), key=lambda n: (-n["CreationDate"], -n["Seq"]))
    out = copy.deepcopy(page(items, req.int("PageNumber", default=1), req.int("PageSize")))
    for n in items:
        if any(o["NotificationGuid"] == n["NotificationGuid"] for o in out):
            n["isRead"] = True  # shown once, read from then on
    return ok({"Notifications": out, "TotalCount": len(items)})


@route("/inbox/deletenotification")
def delete_notification(req):
    m = req.user("UserID", "UserId")
    g = req.get("NotificationGuid")
    items = NOTES.get(m["Guid"], []) if m else []
    if not any(n["NotificationGuid"] == g for n in items):
        return fail("No such notification.")
    NOTES[m["Guid"]] = [n for n in items if n["NotificationGuid"] != g]
    return ok(g, "Deleted.")


@route("/content/get/bytag")
def content_by_tag(req):
    tag = (req.get("Tag", "TypeTag", default="ABOUT_US") or "ABOUT_US").upper()
    c = next((c for c in D["contents"] if c.get("Tag", "").upper() == tag or c.get("TypeTag", "").upper() == tag), None)
    if not c:
        return fail("No content with this tag.")
    return ok({"Guid": c["Guid"], "Tag": c.get("Tag"), "Details": c["Details"]})


# ---------------------------------------------------------------- payments (membership, donations, events)

def make_order(kind, user_guid, amount, code, ref, extra=None):
    o = {"Guid": new_guid(), "Kind": kind, "UserGuid": user_guid, "Amount": amount, "CurrencyCode": code,
         "Ref": ref, "State": "pending", "Created": now()}
    o.update(extra or {})
    ORDERS[o["Guid"]] = o
    return o


def order_urls(o):
    return {"RedirectionUrl": "%s/Payment/Page/%s" % (BASE, o["Guid"]),
            "ListenerUrl": "%s/Payment/PaymentResponse.ashx" % BASE}


def decline_order(o):
    # The billing stand-in takes no payments: every order ends unpaid.
    if o["State"] == "pending":
        o["State"] = "declined"


def order_result(o):
    c = currency(o["CurrencyCode"])
    return {"OrderID": o["Guid"], "Amount": o["Amount"], "CurrencyEn": " " + c.get("Code", ""),
            "CurrencyAr": " " + c.get("Code", "")}


def membership_data(m):
    ms = D["membership"]
    unpaid = [s for s in m["Subscriptions"] if s["StatusID"] == 1]
    return {"UserGuid": m["Guid"], "FullName": full_name(m), "Media": media(picture(m)),
            "StatusID": 1 if unpaid else 6, "Amount": sum(s["Price"] for s in unpaid),
            "CurrencyCode": ms["CurrencyCode"], "CurrencySymbol": ms["CurrencySymbol"],
            "FirstSubscription": not any(s["StatusID"] != 1 for s in m["Subscriptions"]),
            "PaymentTypes": ms["PaymentTypes"]}


@route("/purchasing/membership/info")
def membership_info(req):
    m = MEMBERS.get(req.get("Guid", "UserGuid", default="")) or req.user()
    if not m or m["Anonymous"]:
        return fail("No such member.")
    return ok(membership_data(m))


@route("/purchasing/membership/history")
def membership_history(req):
    m = MEMBERS.get(req.get("Guid", "UserGuid", default="")) or req.user()
    if not m or m["Anonymous"]:
        return fail("No such member.")
    ms = D["membership"]
    hist = [{"Year": s["Year"], "Price": s["Price"], "CurrencySymbol": ms["CurrencySymbol"],
             "CurrencyCode": ms["CurrencyCode"], "StatusID": s["StatusID"], "SubscriptionGuid": s["Guid"]}
            for s in sorted(m["Subscriptions"], key=lambda s: s["Year"], reverse=True)]
    return ok({"History": hist, "PaymentTypes": ms["PaymentTypes"]})


@route("/purchasing/membership/pay")
def membership_pay(req):
    m = MEMBERS.get(req.get("UserGuid", "Guid", default="")) or req.user()
    if not m or m["Anonymous"]:
        return fail("No such member.")
    wanted = [str(g) for g in as_list(req.get("Collection"))]
    subs = [s for s in m["Subscriptions"] if s["StatusID"] == 1 and (not wanted or s["Guid"] in wanted)]
    if not subs:
        return fail("Nothing to pay.")
    kind = str(req.get("PaymentTypeTag", default="CASH")).upper()
    if "CASH" in kind:
        # The office never collects here: the years stay unpaid.
        return ok({"Guid": new_guid(), "PayResponse": None}, "The office will collect the amount in cash.")
    o = make_order("membership", m["Guid"], sum(s["Price"] for s in subs),
                   req.get("CurrencyCode", default=D["membership"]["CurrencyCode"]), [s["Guid"] for s in subs])
    return ok({"Guid": o["Guid"], "PayResponse": order_urls(o)}, "Continue to the payment page.")


def pay_page(order_guid):
    o = ORDERS.get(order_guid)
    if not o:
        return "<html><body><p>No such payment.</p></body></html>"
    base = "%s/Payment/PaymentResponse.ashx?OrderID=%s" % (BASE, o["Guid"])
    return ("<html><head><meta name='viewport' content='width=device-width'><title>Payment</title></head><body>"
            "<h3>Test payment page</h3><p>Order %s: %s %s %s</p>"
            "<p>This stand-in takes no payments.</p><p><a id='cancel' href='%s&amp;Result=0'>Cancel</a></p>"
            "</body></html>" % (o["Guid"], o["Amount"], o["CurrencyCode"], o.get("Title", ""), base))


def payment_response(req):
    q = req.query
    o = ORDERS.get((q.get("OrderID") or [""])[0] or req.get("OrderID", default=""))
    if not o:
        return fail("No such payment.", data={"OrderID": "", "Amount": 0, "CurrencyEn": "", "CurrencyAr": ""})
    if (q.get("Result") or [None])[0] is not None:
        decline_order(o)
    return fail("Payment declined." if o["State"] == "declined" else "Payment not finished.", data=order_result(o))


# ---------------------------------------------------------------- ads

@route("/ads/all/bytag")
def ads_all(req):
    return ok(D["ads"])


@route("/ads/activity")
def ads_activity(req):
    AD_HITS.append({"Guid": req.get("Guid"), "CategoryGuid": req.get("CategoryGuid"),
                    "TypeTag": req.get("TypeTag"), "UserID": req.get("UserID"), "Date": now()})
    for c in D["ads"]["Categories"]:
        for t in c.get("AdTypes", []):
            for a in t.get("Ads", []):
                if a["Guid"] == req.get("Guid"):
                    key = "ClickCount" if str(req.get("TypeTag", default="")).upper() == "CLICK" else "ViewCount"
                    a[key] = a.get(key, 0) + 1
    return ok(True, "Recorded.")


# ---------------------------------------------------------------- B: wall

def wall_category(guid=None, tag=None):
    for c in D["wall_categories"]:
        if c["Guid"] == guid or (tag and c["Tag"].upper() == tag.upper()):
            return c
    return None


def post_out(p, viewer):
    m = MEMBERS.get(p["UserID"]) or new_member_stub()
    return {"Guid": p["Guid"], "ResourceType": "1", "ResourceTag": p.get("ResourceTag", ""), "ResourceGuid": p.get("ResourceGuid", ""),
            "UserID": p["UserID"], "UserFullName": full_name(m), "UserPhoto": picture(m), "UserType": m["UserType"],
            "Body": p["Body"], "Date": str(p["Date"]), "DateUtc": str(p["Date"]), "TypeID": p["TypeID"],
            "Status": 1 if (viewer, p["Guid"]) in POST_MUTES else 0, "LikeCount": 0, "IsLiked": 0,
            "CommmentsNumber": sum(1 for c in COMMENTS if c["PostGuid"] == p["Guid"]),
            "Media": p["Media"] or {"Url": "", "Thumbnail": ""}, "CategoryGuid": p["CategoryGuid"]}


def new_member_stub():
    return {"Profile": {}, "Anonymous": False, "Identity": "", "UserType": 1}


def comment_out(c):
    m = MEMBERS.get(c["UserID"]) or new_member_stub()
    return {"Guid": c["Guid"], "PostGuid": c["PostGuid"], "ParentGuid": c.get("ParentGuid") or "",
            "UserID": c["UserID"], "UserFullName": full_name(m), "UserPhoto": picture(m), "UserType": m["UserType"],
            "Body": c["Body"], "Date": str(c["Date"]), "DateUtc": str(c["Date"]), "TypeID": c["TypeID"],
            "Status": 0, "LikeCount": 0, "IsLiked": 0, "ResourceType": "1", "ResourceTag": "", "ResourceGuid": "",
            "Media": c["Media"] or {"Url": "", "Thumbnail": ""}}


def older_than(items, last_guid):
    """Newest first; a page is what comes after last_guid."""
    items = sorted(items, key=lambda x: (x["Date"], x.get("Seq", 0)), reverse=True)
    if last_guid and last_guid != ZERO_GUID:
        idx = next((i for i, x in enumerate(items) if x["Guid"] == last_guid), None)
        items = items[idx + 1:] if idx is not None else []
    return items


@route("/wall/post/all")
def wall_posts(req):
    viewer = req.user("UserID")
    vg = viewer["Guid"] if viewer else ""
    tag = str(req.get("CategoryTag", default="") or "")
    size = req.int("PostSize") or 10
    last = req.get("LastPostGuid", default="")

    def cat_out(c, posts):
        out = [post_out(p, vg) for p in older_than(posts, last)[:size]]
        return {"Tag": c["Tag"], "Guid": c["Guid"], "TotalPostCount": len(posts), "Details": c["Details"],
                "AllPost": out, "Posts": out}
    if tag.upper() == "MYPOST":
        who = str(req.get("UserID", default=vg))
        mine = [p for p in POSTS if p["UserID"] == who]
        general = wall_category(tag="GENERAL") or D["wall_categories"][0]
        mycat = {"Tag": "MYPOST", "Guid": "", "Details": details(Title="Posts")}
        # Both names carry the member's posts: the user-wall screen looks for GENERAL.
        return ok({"Categories": [cat_out(mycat, mine), cat_out(general, mine)]})
    cats = [c for c in D["wall_categories"] if not tag or c["Tag"].upper() == tag.upper()]
    if not cats:
        return fail("No such category.", data={"Categories": []})
    return ok({"Categories": [cat_out(c, [p for p in POSTS if p["CategoryGuid"] == c["Guid"]]) for c in cats]})


def first_file(req):
    for files in req.files.values():
        if files and files[0][2]:
            return files[0]
    return None


@route("/wall/post/add")
def wall_add(req):
    m = req.user("UserID")
    if not m or m["Anonymous"]:
        return fail("Sign in as a member to post.")
    cat = wall_category(guid=req.get("CategoryGuid", default="")) or wall_category(tag="GENERAL") or D["wall_categories"][0]
    f = first_file(req)
    body = str(req.get("Body", default="") or "")
    if not body and not f:
        return fail("Write something or add a picture.")
    p = {"Guid": new_guid(), "CategoryGuid": cat["Guid"], "UserID": m["Guid"], "Body": body, "TypeID": 0, "Media": None,
         "Date": now(), "Seq": next(SEQ)}
    if f:
        url, kind = store_upload(f)
        p["TypeID"] = 2 if kind == 2 else 1
        p["Media"] = media(url, thumb_for(url, kind), kind)
    POSTS.append(p)
    return ok(post_out(p, m["Guid"]), "Posted.")


@route("/wall/post/delete")
def wall_delete(req):
    m = req.user("UserID")
    g = req.get("PostGuid", default="")
    p = next((p for p in POSTS if p["Guid"] == g), None)
    if not p:
        return fail("No such post.")
    if not m or (m["Guid"] != p["UserID"] and m["UserType"] != 5):
        return fail("Only the author can delete this post.")
    POSTS.remove(p)
    COMMENTS[:] = [c for c in COMMENTS if c["PostGuid"] != g]
    return ok(g, "Deleted.")


@route("/wall/reportabuse/send")
def wall_report(req):
    g = req.get("PostGuid", default="")
    if not any(x["Guid"] == g for x in POSTS + COMMENTS):
        return fail("Nothing to report.")
    REPORTS.append({"Guid": g, "Description": req.get("Description", default=""),
                    "ReporterGuid": req.get("ReporterGuid", "UserID", default=""), "Date": now()})
    return ok(True, "Thank you, your report was sent.")


@route("/wall/post/comment")
def wall_comments(req):
    viewer = req.user("UserID")
    g = req.get("PostGuid", default="")
    p = next((p for p in POSTS if p["Guid"] == g), None)
    if not p:
        return fail("No such post.")
    mine = [c for c in COMMENTS if c["PostGuid"] == g]
    return ok({"Comments": [comment_out(c) for c in older_than(mine, req.get("LastCommentGuid", default=""))[:10]],
               "Post": post_out(p, viewer["Guid"] if viewer else ""), "Count": len(mine)})


@route("/wall/post/comment/add")
def wall_comment_add(req):
    m = req.user("UserID")
    if not m or m["Anonymous"]:
        return fail("Sign in as a member to comment.")
    g = req.get("PostGuid", default="")
    p = next((p for p in POSTS if p["Guid"] == g), None)
    if not p:
        return fail("No such post.")
    f = first_file(req)
    body = str(req.get("Body", default="") or "")
    if not body and not f:
        return fail("Write something or add a picture.")
    c = {"Guid": new_guid(), "PostGuid": g, "ParentGuid": req.get("ParentGuid", default=""), "UserID": m["Guid"],
         "Body": body, "TypeID": 0, "Media": None, "Date": now(), "Seq": next(SEQ)}
    if f:
        url, kind = store_upload(f)
        c["TypeID"] = 2 if kind == 2 else 1
        c["Media"] = media(url, thumb_for(url, kind), kind)
    COMMENTS.append(c)
    if p["UserID"] != m["Guid"] and (p["UserID"], g) not in POST_MUTES:
        notify(p["UserID"], "New comment", "%s commented on your post." % full_name(m), "WALL", g)
    return ok(comment_out(c), "Comment added.")


@route("/wall/post/comment/delete")
def wall_comment_delete(req):
    m = req.user("UserID")
    g = req.get("CommentGuid", default="")
    c = next((c for c in COMMENTS if c["Guid"] == g), None)
    if not c:
        return fail("No such comment.")
    if not m or m["Guid"] != c["UserID"]:
        return fail("Only the author can delete this comment.")
    COMMENTS.remove(c)
    return ok(g, "Deleted.")


@route("/wall/post/muteunmute")
def wall_mute(req):
    m = req.user("UserID")
    g = req.get("PostGuid", default="")
    if not m or not any(p["Guid"] == g for p in POSTS):
        return fail("No such post.")
    key = (m["Guid"], g)
    if key in POST_MUTES:
        POST_MUTES.discard(key)
        return ok(0, "Notifications for this post are on.")
    POST_MUTES.add(key)
    return ok(1, "Notifications for this post are off.")


# ---------------------------------------------------------------- C: chat

def relation(u, v):
    if (u, v) in BLOCKS:
        return "BLOCKED"
    if (v, u) in BLOCKS:
        return "BLOCKED_BY_FRIEND"
    if frozenset((u, v)) in FRIENDS:
        return "FRIEND"
    if (u, v) in FRIEND_REQ:
        return "REQUEST_SENT"
    if (v, u) in FRIEND_REQ:
        return "REQUEST_RECEIVED"
    return "NOT_FRIEND"


def distance_km(a, b):
    if not (a["Lat"] or a["Lng"]) or not (b["Lat"] or b["Lng"]):
        return ""
    p1, p2 = math.radians(a["Lat"]), math.radians(b["Lat"])
    dl = math.radians(b["Lng"] - a["Lng"])
    d = 6371 * math.acos(max(-1.0, min(1.0, math.sin(p1) * math.sin(p2) + math.cos(p1) * math.cos(p2) * math.cos(dl))))
    return "%.1f" % d


def friend_out(u, v, status=None, date=None):
    m = MEMBERS[v]
    return {"Guid": v, "FirstName": m["Profile"].get("FIRSTNAME", ""), "LastName": m["Profile"].get("LASTNAME", ""),
            "FullName": m.get("Nickname") or full_name(m), "JID": jid(m), "Media": media(picture(m)),
            "Status": status or relation(u, v), "Date": str(date or m["Created"]),
            "Distance": distance_km(MEMBERS[u], m) if u in MEMBERS else "", "Password": "", "isGroup": 0,
            "isBlocked": (u, v) in BLOCKS, "Muted": (u, v) in FRIEND_MUTES, "Seen": True}


def chat_user(req, empty=False):
    m = req.user("Guid", "UserGUID")
    if not m:
        raise Refused("Sign in first.", empty)
    return m["Guid"]


def chat_pair(req, empty=False):
    u = chat_user(req, empty)
    f = req.get("FriendGUID", "FriendGuid", default="")
    if f not in MEMBERS or f == u:
        raise Refused("No such member.", empty)
    return u, f


@route("/chat/friends")
def chat_friends(req):
    u = chat_user(req, [])
    return ok([friend_out(u, v) for v in MEMBERS if v != u and frozenset((u, v)) in FRIENDS])


@route("/chat/sent")
def chat_sent(req):
    u = chat_user(req, [])
    return ok([friend_out(u, b) for a, b in FRIEND_REQ if a == u])


@route("/chat/received")
def chat_received(req):
    u = chat_user(req, [])
    return ok([friend_out(u, a) for a, b in FRIEND_REQ if b == u])


@route("/chat/blocked")
def chat_blocked(req):
    u = chat_user(req, [])
    return ok([friend_out(u, b) for a, b in BLOCKS if a == u])


@route("/chat/newrequestscount")
def chat_request_count(req):
    u = chat_user(req, 0)
    return ok(sum(1 for a, b in FRIEND_REQ if b == u))


@route("/chat/nickname")
def chat_nickname(req):
    u = chat_user(req)
    MEMBERS[u]["Nickname"] = str(req.get("NICKNAME", "Nickname", default="") or "")
    return ok(True)


@route("/chat/add")
def chat_add(req):
    u, f = chat_pair(req)
    rel = relation(u, f)
    if rel == "REQUEST_RECEIVED":
        return chat_accept(req)
    if rel != "NOT_FRIEND":
        return fail("A request or a block already exists.", data=False)
    FRIEND_REQ.add((u, f))
    notify(f, "Friend request", "%s sent you a friend request." % full_name(MEMBERS[u]), "CHAT_ADDED", u)
    return ok(True, "Request sent.")


@route("/chat/accept")
def chat_accept(req):
    u, f = chat_pair(req)
    if (f, u) not in FRIEND_REQ:
        return fail("No request to accept.", data=False)
    FRIEND_REQ.discard((f, u))
    FRIEND_REQ.discard((u, f))
    FRIENDS.add(frozenset((u, f)))
    notify(f, "Request accepted", "%s accepted your friend request." % full_name(MEMBERS[u]), "CHAT_ACCEPTED", u)
    return ok(True, "You are now friends.")


@route("/chat/cancel")
def chat_cancel(req):
    u, f = chat_pair(req)
    if (u, f) not in FRIEND_REQ:
        return fail("No request to cancel.", data=False)
    FRIEND_REQ.discard((u, f))
    return ok(True, "Request cancelled.")


@route("/chat/reject")
def chat_reject(req):
    u, f = chat_pair(req)
    if (f, u) not in FRIEND_REQ:
        return fail("No request to reject.", data=False)
    FRIEND_REQ.discard((f, u))
    return ok(True, "Request rejected.")


@route("/chat/unfriend")
def chat_unfriend(req):
    u, f = chat_pair(req)
    if frozenset((u, f)) not in FRIENDS:
        return fail("You are not friends.", data=False)
    FRIENDS.discard(frozenset((u, f)))
    notify(f, "Friend removed", "", "CHAT_REMOVED", u)
    return ok(True, "Removed.")


@route("/chat/block")
def chat_block(req):
    u, f = chat_pair(req)
    BLOCKS.add((u, f))
    FRIEND_REQ.discard((u, f))
    FRIEND_REQ.discard((f, u))
    return ok(True, "Blocked.")


@route("/chat/unblock")
def chat_unblock(req):
    u, f = chat_pair(req)
    was = (u, f) in BLOCKS
    BLOCKS.discard((u, f))
    return ok(was, "Unblocked." if was else "Not blocked.")


@route("/chat/mutefriend")
def chat_mute(req):
    u, f = chat_pair(req)
    FRIEND_MUTES.add((u, f))
    return ok(True)


@route("/chat/unmutefriend")
def chat_unmute(req):
    u, f = chat_pair(req)
    FRIEND_MUTES.discard((u, f))
    return ok(True)


@route("/member/nearby/friends")
def chat_search(req):
    u = chat_user(req, {"Friends": [], "Friendss": []})
    me = MEMBERS[u]
    try:
        lat, lng = float(req.get("Latitude", default=0) or 0), float(req.get("Longitude", default=0) or 0)
    except ValueError:
        lat = lng = 0.0
    if lat or lng:
        me["Lat"], me["Lng"] = lat, lng
    text = str(req.get("Search", default="") or "").lower()
    found = [m for m in MEMBERS.values() if m["Guid"] != u and m["Verified"] and not m["Anonymous"]
             and (u, m["Guid"]) not in BLOCKS and (m["Guid"], u) not in BLOCKS]
    if text or not (lat or lng):  # by name; the empty name (the screen's first search) lists everyone
        found = [m for m in found if text in full_name(m).lower()]
    else:  # nearby: members who shared a place, closest first, within 200 km
        found = [m for m in found if distance_km(me, m) != "" and float(distance_km(me, m)) <= 200]
        found.sort(key=lambda m: float(distance_km(me, m)))
    out = [friend_out(u, m["Guid"]) for m in found[:50]]
    return ok({"Friends": out, "Friendss": out})


@route("/chat/profile")
def chat_profile(req):
    u, f = chat_pair(req, None)
    m = MEMBERS[f]
    rel = relation(u, f)
    see = rel == "FRIEND"

    def val(tag):
        return m["Profile"].get(tag, "") if see or not m["Private"].get(tag, False) else ""
    dob = val("BIRTHDATE")
    try:
        dob = time.strftime("%d/%m/%Y", time.gmtime(int(dob))) if dob else ""
    except ValueError:
        pass
    area = choice("AREAS", m["Profile"].get("AREA", ""))
    address = val("HOME") or (name_of(area["Details"]) if area else "")
    return ok({"Guid": f, "JID": jid(m), "Status": rel, "FullName": full_name(m), "DOB": dob, "Address": address,
               "Email": val("EMAIL_PERSONAL"), "Profession": job_name(m), "Mobile": val("MOBILE"),
               "RegistryNumber": val("REGISTRYNUMBER"), "Media": media(picture(m))})


def room_out(r, u):
    me = next((x for x in r["Users"] if x["Guid"] == u), None)
    return {"GUID": r["GUID"], "RoomID": r["RoomID"], "PWD": r["PWD"], "Name": r["Name"], "Description": r["Description"],
            "Media": r["Media"], "Status": "ACTIVE" if me else "INACTIVE", "isBlocked": False,
            "IsAdmin": bool(me and me["IsAdmin"]), "Muted": (u, r["GUID"]) in r["Muted"]}


def room_for(req, need_admin=False, empty=False):
    u = chat_user(req, empty)
    r = ROOMS.get(req.get("GroupGuid", "GUID", default=""))
    if not r or not any(x["Guid"] == u for x in r["Users"]):
        raise Refused("No such group.", empty)
    if need_admin and not any(x["Guid"] == u and x["IsAdmin"] for x in r["Users"]):
        raise Refused("Only an admin can do this.", empty)
    return u, r


@route("/chat/room/getall")
def rooms_all(req):
    u = chat_user(req, [])
    return ok([room_out(r, u) for r in ROOMS.values() if any(x["Guid"] == u for x in r["Users"])])


@route("/chat/room/create")
def room_create(req):
    u = chat_user(req, None)
    name = str(req.get("Name", default="") or "").strip()
    if not name:
        return fail("Give the group a name.")
    f = first_file(req)
    url = store_upload(f)[0] if f else MEDIA_BASE + "group.png"
    g = new_guid()
    users = [str(x) for x in as_list(req.get("Users")) if str(x) in MEMBERS and str(x) != u]
    r = {"GUID": g, "RoomID": "%s@conference.%s" % (g.replace("-", ""), XMPP_DOMAIN), "PWD": secrets.token_hex(6),
         "Name": name, "Description": str(req.get("Description", default="") or ""), "Media": media(url),
         "Users": [{"Guid": u, "IsAdmin": True}] + [{"Guid": x, "IsAdmin": False} for x in users], "Muted": set()}
    ROOMS[g] = r
    for x in users:
        notify(x, "New group", "You were added to %s." % name, "CHAT_ROOM_JOINED", g)
    return ok({"GUID": g, "RoomID": r["RoomID"], "PWD": r["PWD"], "Name": name, "Description": r["Description"],
               "Media": r["Media"], "UsersLimit": 100, "Users": [x["Guid"] for x in r["Users"]]}, "Group created.")


@route("/chat/room/details")
def room_details(req):
    u, r = room_for(req, empty=None)
    users = [{"Guid": x["Guid"], "FullName": full_name(MEMBERS[x["Guid"]]), "IsAdmin": x["IsAdmin"],
              "Media": media(picture(MEMBERS[x["Guid"]])), "isAdded": True, "Muted": False} for x in r["Users"]]
    return ok({"GUID": r["GUID"], "RoomID": r["RoomID"], "PWD": r["PWD"], "Name": r["Name"],
               "Description": r["Description"], "Media": r["Media"], "Users": users, "UsersLimit": 100})


@route("/chat/room/adduser")
def room_add_user(req):
    u, r = room_for(req, need_admin=True)
    for x in as_list(req.get("Users")):
        x = str(x)
        if x in MEMBERS and not any(y["Guid"] == x for y in r["Users"]):
            r["Users"].append({"Guid": x, "IsAdmin": False})
            notify(x, "New group", "You were added to %s." % r["Name"], "CHAT_ROOM_JOINED", r["GUID"])
    return ok(True, "Added.")


@route("/chat/room/update")
def room_update(req):
    u, r = room_for(req, need_admin=True)
    if str(req.get("Name", default="") or "").strip():
        r["Name"] = str(req.get("Name")).strip()
    if req.get("Description") is not None:
        r["Description"] = str(req.get("Description"))
    f = first_file(req)
    if f:
        r["Media"] = media(store_upload(f)[0])
    return ok(True, "Group saved.")


@route("/chat/room/removeuser")
def room_remove_user(req):
    u, r = room_for(req, need_admin=True)
    gone = [str(x) for x in as_list(req.get("Users")) if str(x) != u]
    r["Users"] = [x for x in r["Users"] if x["Guid"] not in gone]
    for x in gone:
        notify(x, "Group", "You were removed from %s." % r["Name"], "CHAT_ROOM_LEFT", r["GUID"])
    return ok(True, "Removed.")


@route("/chat/room/leave")
def room_leave(req):
    u, r = room_for(req)
    r["Users"] = [x for x in r["Users"] if x["Guid"] != u]
    if r["Users"] and not any(x["IsAdmin"] for x in r["Users"]):
        r["Users"][0]["IsAdmin"] = True
    if not r["Users"]:
        del ROOMS[r["GUID"]]
    return ok(True, "You left the group.")


@route("/chat/room/remove")
def room_remove(req):
    u, r = room_for(req, need_admin=True)
    for x in r["Users"]:
        if x["Guid"] != u:
            notify(x["Guid"], "Group", "%s was deleted." % r["Name"], "CHAT_REMOVED", r["GUID"])
    del ROOMS[r["GUID"]]
    return ok(True, "Group deleted.")


@route("/chat/room/mute")
def room_mute(req):
    u, r = room_for(req)
    r["Muted"].add((u, r["GUID"]))
    return ok(True)


@route("/chat/room/unmute")
def room_unmute(req):
    u, r = room_for(req)
    r["Muted"].discard((u, r["GUID"]))
    return ok(True)


# ---------------------------------------------------------------- E: jobs, surveys, committees

def vacancy_brief(v, viewer):
    return {"Guid": v["Guid"], "CountryTag": v.get("CountryTag", ""), "Date": v["Date"], "Media": v["Media"],
            "Details": details(Title=v.get("Title", ""), Description=v.get("Description", ""), Address=v.get("Address", "")),
            "IsOwner": v["UserGuid"] == viewer, "Tag": "VACANCY"}


def request_brief(r, viewer):
    return {"Guid": r["Guid"], "CountryTag": r.get("CountryTag", ""), "Date": r["Date"], "Media": r["Media"],
            "Details": details(Title=r.get("FullName", ""), Description=r.get("Description", ""), Address=r.get("Address", "")),
            "IsOwner": r["UserGuid"] == viewer, "Tag": "JOBREQUEST"}


@route("/jobs/all")
def jobs_all(req):
    viewer = str(req.get("UserGuid", "UserID", default="") or "")
    tag = str(req.get("Tag", default="") or "").upper()
    text = str(req.get("Search", default="") or "").lower()
    n, size = req.int("PageIndex"), req.int("PageSize")
    tabs = []
    for t in D["jobs"]["Tabs"]:
        if tag and t["Tag"] != tag:
            continue
        if t["Tag"] == "VACANCY":
            items = [vacancy_brief(v, viewer) for v in VACANCIES.values()]
        else:
            items = [request_brief(r, viewer) for r in JOB_REQUESTS.values()]
        items = [j for j in items if not text or text in json.dumps(j["Details"][0]).lower()]
        items.sort(key=lambda j: -j["Date"])
        tabs.append({"Tag": t["Tag"], "Details": t["Details"], "TotalCount": len(items), "Jobs": page(items, n, size)})
    return ok({"Tabs": tabs})


def vacancy_full(v, viewer):
    return {"Guid": v["Guid"], "Details": details(Title=v.get("Title", ""), Description=v.get("Description", ""), Address=v.get("Address", "")),
            "EmailAddress": v.get("EmailAddress", ""), "Mobile": v.get("Mobile", ""), "ExperienceTag": v.get("ExperienceTag", ""),
            "CountryTag": v.get("CountryTag", ""), "PositionTag": v.get("PositionTag", ""), "DepartmentTag": v.get("DepartmentTag", ""),
            "Website": v.get("Website", ""), "Salary": str(v.get("Salary", "")), "Date": v["Date"], "Media": v["Media"],
            "UserGuid": v["UserGuid"], "IsOwner": v["UserGuid"] == viewer}


@route("/jobs/vacancy/get")
def vacancy_get(req):
    v = VACANCIES.get(req.get("Guid", default=""))
    if not v:
        return fail("No such vacancy.")
    u = req.user("UserID", "UserGuid")
    return ok(vacancy_full(v, u["Guid"] if u else ""))


@route("/jobs/request/get")
def job_request_get(req):
    r = JOB_REQUESTS.get(req.get("Guid", default=""))
    if not r:
        return fail("No such job request.")
    u = req.user("UserID", "UserGuid")
    return ok({"Guid": r["Guid"], "Details": details(Title=r.get("FullName", ""), Description=r.get("Description", ""), Address=r.get("Address", "")),
               "EmailAddress": r.get("EmailAddress", ""), "Mobile": r.get("Mobile", ""), "ExperienceTag": r.get("ExperienceTag", ""),
               "EducationTag": r.get("EducationTag", ""), "CountryTag": r.get("CountryTag", ""), "DepartmentTag": r.get("DepartmentTag", ""),
               "Date": r["Date"], "Media": r["Media"], "UserGuid": r["UserGuid"], "IsOwner": bool(u and u["Guid"] == r["UserGuid"])})


def labelled(items):
    return [dict(x, Name=name_of(x.get("Details"))) for x in items]


@route("/jobs/vacancy/template")
def vacancy_template(req):
    t = D["jobs"]["VacancyTemplate"]
    return ok({"Countries": labelled(t["Countries"]), "Departments": labelled(t["Departments"]),
               "Position": labelled(t["Position"]), "Positions": labelled(t["Position"])})


@route("/jobs/template")
def request_template(req):
    t = D["jobs"]["RequestTemplate"]
    return ok({"Experience": labelled(t["Experience"]), "Education": labelled(t["Education"])})


VACANCY_FIELDS = ["Title", "Description", "Salary", "Address", "Website", "EmailAddress", "Mobile",
                  "CountryTag", "DepartmentTag", "PositionTag", "ExperienceTag"]


def vacancy_owner(req):
    m = req.user("UserID", "UserId", "UserGuid")
    if not m or m["Anonymous"]:
        raise Refused("Sign in as a member first.")
    return m


@route("/jobs/vacancy")
def vacancy_create(req):
    m = vacancy_owner(req)
    v = {k: str(req.get(k, default="") or "") for k in VACANCY_FIELDS}
    v["EmailAddress"] = v["EmailAddress"] or str(req.get("Email", default="") or "")
    if not v["Title"]:
        return fail("A title is required.")
    f = first_file(req)
    v.update(Guid=new_guid(), UserGuid=m["Guid"], Date=now(), Media=media(store_upload(f)[0] if f else MEDIA_BASE + "job.png"))
    v["Mobile"] = v["Mobile"] or m["Identity"]
    VACANCIES[v["Guid"]] = v
    return ok({"Guid": v["Guid"]}, "Your vacancy was published.")


@route("/jobs/vacancy/update")
def vacancy_update(req):
    m = vacancy_owner(req)
    v = VACANCIES.get(req.get("Guid", default=""))
    if not v or v["UserGuid"] != m["Guid"]:
        return fail("No vacancy of yours with this id.")
    for k in VACANCY_FIELDS:
        if req.get(k) is not None:
            v[k] = str(req.get(k))
    if req.get("Email") is not None and req.get("EmailAddress") is None:
        v["EmailAddress"] = str(req.get("Email"))
    f = first_file(req)
    if f:
        v["Media"] = media(store_upload(f)[0])
    return ok({"Guid": v["Guid"]}, "Your vacancy was saved.")


@route("/jobs/vacancy/delete")
def vacancy_delete(req):
    m = vacancy_owner(req)
    v = VACANCIES.get(req.get("Guid", default=""))
    if not v or v["UserGuid"] != m["Guid"]:
        return fail("No vacancy of yours with this id.")
    del VACANCIES[v["Guid"]]
    return ok(True, "Vacancy deleted.")


REQUEST_FIELDS = ["Address", "CountryTag", "DepartmentTag", "Description", "EducationTag", "EmailAddress",
                  "ExperienceTag", "FullName", "Mobile"]


@route("/jobs/request")
def job_request_create(req):
    m = vacancy_owner(req)
    r = {k: str(req.get(k, default="") or "") for k in REQUEST_FIELDS}
    if not r["FullName"] or not r["Mobile"]:
        return fail("Name and phone are required.")
    r.update(Guid=new_guid(), UserGuid=m["Guid"], Date=now(), Media=media(picture(m)))
    JOB_REQUESTS[r["Guid"]] = r
    return ok({"Guid": r["Guid"]}, "Your job request was published.")


@route("/jobs/request/update")
def job_request_update(req):
    m = vacancy_owner(req)
    r = JOB_REQUESTS.get(req.get("Guid", default=""))
    if not r or r["UserGuid"] != m["Guid"]:
        return fail("No job request of yours with this id.")
    for k in REQUEST_FIELDS:
        if req.get(k) is not None:
            r[k] = str(req.get(k))
    return ok({"Guid": r["Guid"]}, "Your job request was saved.")


@route("/jobs/request/delete")
def job_request_delete(req):
    m = vacancy_owner(req)
    r = JOB_REQUESTS.get(req.get("Guid", default=""))
    if not r or r["UserGuid"] != m["Guid"]:
        return fail("No job request of yours with this id.")
    del JOB_REQUESTS[r["Guid"]]
    return ok(True, "Your job request was deleted.")


def survey_due(s):
    return NOW0 + 86400 * s.get("DueInDays", 0)


def survey_counts(s):
    answers = [a for (g, _), lst in SURVEY_ANSWERS.items() if g == s["Guid"] for a in lst]
    people = sum(1 for (g, _) in SURVEY_ANSWERS if g == s["Guid"])
    return answers, people


def survey_out(s, user, full=False):
    answers, people = survey_counts(s)
    mine = SURVEY_ANSWERS.get((s["Guid"], user), [])
    out = {"Guid": s["Guid"], "AnswersCount": people, "DueDate": survey_due(s), "IsEditable": s.get("IsEditable", False),
           "IsAnswered": bool(mine), "Details": s["Details"]}
    if full:
        qs = []
        for q in s["Questions"]:
            q = copy.deepcopy(q)
            q_answers = [a for a in answers if a["SurveyQuestionGuid"] == q["Guid"]]
            q["AnswersCount"] = len(q_answers)
            q["CategoryGuid"] = q.get("CategoryGuid", "")
            for o in q["OfferedAnswer"]:
                o["AnswersCount"] = sum(1 for a in q_answers if o["Guid"] in a["OfferedAnswerGuid"])
            q["Answers"] = [{"OfferedAnswerGuid": g, "Body": a.get("Body", "")}
                            for a in mine if a["SurveyQuestionGuid"] == q["Guid"] for g in (a["OfferedAnswerGuid"] or [""])]
            qs.append(q)
        out["Questions"] = qs
    return out


@route("/survey/all")
def surveys_all(req):
    u = str(req.get("UserID", "UserId", "Guid", default="") or "")
    want = str(req.get("PeriodTag", default="") or "").upper()
    periods = []
    for p in D["survey_periods"]:
        if want and p["Tag"] != want:
            continue
        current = p["Tag"] == "CURRENT"
        items = [survey_out(s, u) for s in D["surveys"] if (survey_due(s) >= now()) == current]
        items.sort(key=lambda s: s["DueDate"], reverse=not current)
        periods.append({"Tag": p["Tag"], "TotalCount": len(items), "Details": p["Details"],
                        "Surveys": page(items, req.int("PageNumber"), req.int("PageSize"))})
    return ok({"Periods": periods})


@route("/survey/details")
def survey_details(req):
    s = next((s for s in D["surveys"] if s["Guid"] == req.get("Guid", "SurveyGuid")), None)
    if not s:
        return fail("No such survey.")
    return ok(survey_out(s, str(req.get("UserID", "UserId", default="") or ""), full=True))


@route("/survey/submit")
def survey_submit(req):
    s = next((s for s in D["surveys"] if s["Guid"] == req.get("Guid", "SurveyGuid")), None)
    m = req.user("UserID", "UserId")
    if not s:
        return fail("No such survey.")
    if not m:
        return fail("Sign in first.")
    if survey_due(s) < now():
        return fail("This survey is closed.")
    key = (s["Guid"], m["Guid"])
    if key in SURVEY_ANSWERS and not s.get("IsEditable"):
        return fail("You already answered this survey.")
    qmap = {q["Guid"]: q for q in s["Questions"]}
    got = []
    for a in as_list(req.get("Answers")):
        if not isinstance(a, dict):
            continue
        offered = [str(x) for x in as_list(a.get("OfferedAnswerGuid"))]
        qg = a.get("SurveyQuestionGuid") or next(
            (q["Guid"] for q in s["Questions"] if any(o["Guid"] in offered for o in q["OfferedAnswer"])), None)
        if qg not in qmap:
            continue
        valid = {o["Guid"] for o in qmap[qg]["OfferedAnswer"]}
        got.append({"SurveyQuestionGuid": qg, "OfferedAnswerGuid": [o for o in offered if o in valid], "Body": a.get("Body") or ""})
    if not got:
        return fail("Answer the questions first.")
    SURVEY_ANSWERS[key] = got
    return ok(s["Guid"], "Thank you for answering.")


def committee(guid):
    return next((c for c in D["contents"] if c["Guid"] == guid), None)


@route("/content/get/bytype")
def contents_by_type(req):
    t = str(req.get("TypeTag", default="COMMITTEE") or "COMMITTEE").upper()
    kw = str(req.get("Keyword", default="") or "").lower()
    items = [{"Guid": c["Guid"], "Details": c["Details"]} for c in D["contents"]
             if c.get("TypeTag", "").upper() == t and (not kw or kw in json.dumps(c["Details"]).lower())]
    return ok({"Contents": page(items, req.int("PageIndex"), req.int("PageSize"), one_based=False), "TotalCount": len(items)})


@route("/content/request/send")
def committee_join(req):
    c = committee(req.get("ContentGuid", default=""))
    m = req.user("UserGuid", "UserID")
    if not c:
        return fail("No such committee.")
    if not m or m["Anonymous"]:
        return fail("Sign in as a member first.")
    if any(r["ContentGuid"] == c["Guid"] and r["UserGuid"] == m["Guid"] for r in COMMITTEE_REQUESTS):
        return fail("You already asked to join.")
    r = {"Guid": new_guid(), "ContentGuid": c["Guid"], "UserGuid": m["Guid"],
         "Description": req.get("Description", default=""), "Date": now()}
    COMMITTEE_REQUESTS.append(r)
    return ok(r["Guid"], "Your request was sent.")


@route("/content/request/getuserrequests")
def committee_requests(req):
    g, u = req.get("ContentGuid", default=""), req.get("UserGuid", "UserID", default="")
    n = sum(1 for r in COMMITTEE_REQUESTS if r["ContentGuid"] == g and r["UserGuid"] == u)
    return ok({"TotalCount": n})


# ---------------------------------------------------------------- F: donations, events, gallery, news

def donation_out(d):
    paid = sum(x["Amount"] for x in DONORS.get(d["Guid"], []) if x["CurrencyCode"] == d["CurrencyCode"])
    c = currency(d["CurrencyCode"])
    return {"Guid": d["Guid"], "ReferenceNo": d["ReferenceNo"], "NeededAmount": d["NeededAmount"], "PaidAmount": paid,
            "Currency": {"Code": c["Code"], "Details": details(Name=c.get("Name", c["Code"]))},
            "FromDate": str(NOW0 + 86400 * d.get("FromInDays", 0)), "ToDate": str(NOW0 + 86400 * d.get("ToInDays", 0)),
            "Status": 1, "PrinciplePhoneNumber": d.get("PrinciplePhoneNumber", ""), "TypeTag": d["TypeTag"],
            "Details": d["Details"]}


@route("/donation/get/all")
def donations_all(req):
    t = str(req.get("TypeTag", default="") or "").upper()
    items = [donation_out(d) for d in D["donations"] if not t or d["TypeTag"] == t]
    return ok({"Donations": page(items, req.int("PageIndex"), req.int("PageSize"), one_based=False),
               "TotalCount": len(items), "Kinds": D.get("donation_kinds", [])})


@route("/donation/get/byguid")
def donation_by_guid(req):
    d = next((d for d in D["donations"] if d["Guid"] == req.get("Guid", default="")), None)
    return ok(donation_out(d)) if d else fail("No such donation.")


@route("/payment/pay")
def donation_pay(req):
    empty = {"RedirectionUrl": "", "ListenerUrl": ""}
    kind = str(req.get("OperationType", default="DONATION") or "DONATION").upper()
    ref = str(req.get("OperationReference", default="") or "")
    # The reference names the donation paid to (zakat's is the fixed GUID the app knows).
    d = next((d for d in D["donations"] if d["Guid"] == ref), None)
    if not d:
        return fail("No such donation.", data=empty)
    try:
        amount = int(float(req.get("Amount", default=0) or 0))
    except ValueError:
        amount = 0
    if amount <= 0:
        return fail("Enter an amount greater than zero.", -3, empty)
    user = str(req.get("UserGuid", default=ZERO_GUID) or ZERO_GUID)
    o = make_order("donation", user, amount, req.get("CurrencyCode", default=d["CurrencyCode"]) or d["CurrencyCode"], d["Guid"],
                   {"DisplayUserName": truthy(req.get("DisplayUserName")), "Description": req.get("TransactionDescription", default=""),
                    "OperationType": kind, "Title": name_of(d["Details"])})
    return ok(order_urls(o), "Continue to the payment page.")


@route("/payment/getcurrencies")
def currencies(req):
    return ok({"Currencies": [{"Code": c["Code"], "Caption": c.get("Caption", c["Code"]), "Symbol": c.get("Symbol", "")}
                              for c in CURRENCIES.values()]})


@route("/payment/getdonorslist")
def donors(req):
    lst = DONORS.get(req.get("DonationGuid", "Guid", default=""), [])
    out = [{"Name": x["Name"] if x["DisplayUserName"] else "A donor", "Amount": x["Amount"],
            "CurrencyCode": x["CurrencyCode"], "DisplayUserName": x["DisplayUserName"]}
           for x in sorted(lst, key=lambda x: -x["Date"])]
    return ok({"TotalAmount": str(sum(x["Amount"] for x in lst)), "Donors": out})


def event_times(e):
    start = NOW0 + 86400 * e.get("StartInDays", 0)
    return start, start + 3600 * e.get("LengthHours", 2)


def event_out(e):
    start, end = event_times(e)
    types = []
    for t in e.get("ParticipantTypes", []):
        t = copy.deepcopy(t)
        prices = []
        for p in t.pop("Prices", []):
            c = currency(p.get("CurrencyCode"))
            prices.append({"Price": p["Price"], "Currency": {"Tag": c["Code"], "Guid": c["Code"], "Code": c.get("NumericCode", "0"),
                                                             "Details": details(Name=c.get("Symbol", c["Code"]))}})
        t["Prices"] = prices
        types.append(t)
    d0 = e["Details"][0]
    return {"Guid": e["Guid"], "Details": e["Details"], "Title": d0.get("Title", ""), "Description": d0.get("Description", ""),
            "ImgUrl": d0.get("Media", {}).get("Url", ""), "StartDate": start, "EndDate": end,
            "StartingDate": str(start), "EndingDate": str(end), "Address": e.get("Address", ""), "Location": e.get("Address", ""),
            "TicketPrice": e.get("TicketPrice", 0), "ParticipantTypes": types, "Payments": e.get("Payments", []),
            "GalleryReference": e.get("GalleryReference", ""), "EventTypeTag": e.get("CategoryTag", "GENERAL")}


def events_answer(req, text=""):
    want = str(req.get("PeriodTag", default="") or "").upper()
    etype = str(req.get("EventTypeTag", default="") or "").upper()
    n, size = req.int("PageNumber"), req.int("PageSize")
    periods = []
    for p in D["event_periods"]:
        if want and p["Tag"] != want:
            continue
        current = p["Tag"] == "CURRENT"
        evs = [e for e in D["events"] if (event_times(e)[1] >= now()) == current
               and (not etype or e.get("CategoryTag", "GENERAL") == etype)
               and (not text or text in json.dumps(e["Details"]).lower())]
        evs.sort(key=lambda e: event_times(e)[0], reverse=not current)
        evs = page(evs, n, size)
        periods.append({"Tag": p["Tag"], "Details": p["Details"], "Categories": [
            {"Tag": etype or "GENERAL", "Guid": "", "Details": details(Name=etype or "General"), "Events": [event_out(e) for e in evs]}]})
    return {"Status": 1, "Message": "Success", "Data": {"Periods": periods}}


@route("/event/all")
def events_all(req):
    return events_answer(req)


@route("/event/search")
def events_search(req):
    return events_answer(req, str(req.get("Search", default="") or "").lower())


@route("/event/detail")
def event_detail(req):
    e = next((e for e in D["events"] if e["Guid"] == req.get("Guid", "EventGuid", default="")), None)
    if not e:
        return fail("No such event.")
    out = event_out(e)
    return {"Status": 1, "Message": "Success", "Data": out, "Event": out}


@route("/event/participate")
def event_participate(req):
    e = next((e for e in D["events"] if e["Guid"] == req.get("EventGuid", default="")), None)
    if not e:
        return fail("No such event.")
    if event_times(e)[1] < now():
        return fail("This event has ended.")
    tag = str(req.get("ParticipationTypeTag", default="PARTICIPANT") or "PARTICIPANT").upper()
    t = next((t for t in e.get("ParticipantTypes", []) if t["Tag"] == tag), None)
    if e.get("ParticipantTypes") and not t:
        return fail("Choose how you take part.")
    qty = max(1, req.int("Quantity", default=1))
    price = t["Prices"][0]["Price"] if t and t.get("Prices") else e.get("TicketPrice", 0)
    code = t["Prices"][0]["CurrencyCode"] if t and t.get("Prices") else "USD"
    pay = str(req.get("PaymentTypeTag", default="") or "").upper()
    p = {"Guid": new_guid(), "EventGuid": e["Guid"], "UserID": req.get("UserID", default=ZERO_GUID), "Type": tag,
         "Quantity": qty, "Amount": price * qty, "PaymentTypeTag": pay, "Paid": price * qty == 0, "Date": now()}
    PARTICIPATIONS.append(p)
    if pay == "ELECTRONIC" and p["Amount"] > 0:
        o = make_order("event", p["UserID"], p["Amount"], code, p["Guid"])
        return ok({"Guid": p["Guid"], "PayResponse": order_urls(o)}, "Continue to the payment page.")
    return ok({"Guid": p["Guid"], "PayResponse": None}, "You are registered; tickets are collected at the door.")


def album_out(a, with_media=False, n=0, size=0):
    pics = [{"ShortUrl": p["Url"], "Link": p["Url"], "LikeCount": 0, "IsLiked": False, "IsPremium": False,
             "Media": {"Guid": p["Guid"], "Url": p["Url"], "Thumbnail": p["Url"], "MediaType": p.get("MediaType", 1)}}
            for p in a["Pictures"]]
    t = NOW0 - 86400 * a.get("DaysAgo", 0)
    return {"Guid": a["Guid"], "Details": a["Details"], "MediaCount": len(pics), "LikeCount": 0, "IsLiked": False,
            "IsPremium": a.get("IsPremium", False), "PublishedOn": t, "PublishedOnUtc": t, "UnpublishedOn": None,
            "UnpublishedOnUtc": None, "PublishedBy": None, "UnpublishedBy": None,
            "MediaDetails": page(pics, n, size) if with_media else []}


@route("/gallery/album/all")
def albums_all(req):
    tag = str(req.get("ContentCategoryTag", default="") or "").upper()
    items = [album_out(a) for a in D["albums"] if not tag or a.get("ContentCategoryTag", "MEDIA") == tag]
    return ok(page(items, req.int("PageNumber"), req.int("PageSize")))


@route("/gallery/album/details")
def album_details(req):
    a = next((a for a in D["albums"] if a["Guid"] == req.get("Guid", "AlbumGuid", default="")), None)
    return ok(album_out(a, True, req.int("PageNumber"), req.int("PageSize"))) if a else fail("No such album.")


def gallery_get(path):
    """GET /Gallery/Album/{guid} and GET /Gallery/Media/{guid}."""
    guid = path.rstrip("/").split("/")[-1]
    for a in D["albums"]:
        if a["Guid"] == guid:
            return ok(album_out(a, True))
        for p in a["Pictures"]:
            if p["Guid"] == guid:
                return ok({"Guid": guid, "Media": {"Url": p["Url"], "Thumbnail": p["Url"], "MediaType": p.get("MediaType", 1)},
                           "AlbumGuid": a["Guid"]})
    for e in D["events"]:
        m = e["Details"][0].get("Media", {})
        if m.get("Guid") == guid:
            return ok({"Guid": guid, "Media": {"Url": m["Url"], "Thumbnail": m.get("Thumbnail", m["Url"]), "MediaType": 1},
                       "AlbumGuid": e.get("GalleryReference", "")})
    return fail("Not found.")


def news_category(tag):
    return next((c for c in D["news_categories"] if c["Tag"] == tag), None)


def news_out(n):
    c = news_category(n["CategoryTag"]) or {}
    return {"Guid": n["Guid"], "Date": NOW0 - 86400 * n.get("DaysAgo", 0), "Details": n["Details"],
            "Featured": n.get("Featured", False), "Active": True,
            "Category": {"Tag": c.get("Tag"), "Guid": c.get("Guid"), "Details": c.get("Details", [])},
            "Author": None, "Like": 0, "Comments": []}


def sorted_news(items):
    return sorted(items, key=lambda n: n.get("DaysAgo", 0))


@route("/category/all")
def news_categories(req):
    tags = [str(t) for t in as_list(req.get("CategoryTags"))]
    cats = [c for c in D["news_categories"] if not tags or c["Tag"] in tags]
    return ok({"Categories": [dict(c, News=[news_out(n) for n in sorted_news(D["news"]) if n["CategoryTag"] == c["Tag"]][:5])
                              for c in cats]})


@route("/news/bycategory")
def news_by_category(req):
    tags = []
    for k, v in req.body.items():
        if isinstance(v, list) and "tag" in k.lower():
            tags += [str(x) for x in v]
        elif "tag" in k.lower() and isinstance(v, str) and v:
            tags.append(v)
    featured = any("featured" in k.lower() and truthy(v) for k, v in req.body.items())
    items = [n for n in sorted_news(D["news"]) if (not tags or n["CategoryTag"] in tags) and (not featured or n.get("Featured"))]
    num = next((int(v) for k, v in req.body.items() if "page" in k.lower() and ("index" in k.lower() or "number" in k.lower())
                and str(v).lstrip("-").isdigit()), 1)
    size = next((int(v) for k, v in req.body.items() if "size" in k.lower() and str(v).isdigit()), 0)
    return ok({"News": [news_out(n) for n in page(items, num, size)], "TotalCount": len(items)})


@route("/news/details")
def news_details(req):
    n = next((n for n in D["news"] if n["Guid"] == req.get("NewsGuid", "Guid", default="")), None)
    return ok(news_out(n)) if n else fail("No such news.")


# ---------------------------------------------------------------- D: chat media upload (port 9008)

def media_upload(req):
    f = req.files.get("image", [None])[0] or first_file(req)
    if not f:
        return {"Response": 0, "Status": 0, "Message": "No file.", "Data": None}
    url, kind = store_upload(f, UPLOAD_BASE)
    thumb = url if kind == 1 else None
    pic = (req.files.get("picture") or [None])[0]
    if pic and pic[2]:
        thumb = store_upload(pic, UPLOAD_BASE)[0]
    if thumb is None:
        thumb = UPLOAD_BASE + "thumb-" + os.path.basename(url).split(".")[0] + ".png"
    data = {"URL": url, "ThumbnailURL": thumb, "Url": url, "Thumbnail": thumb}
    return {"Response": 1, "Status": 1, "Message": "Uploaded.", "Data": data}


# ---------------------------------------------------------------- HTTP plumbing

def parse_multipart(raw, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype or "")
    if m:
        boundary = m.group(1).encode()
    else:  # "multipart/form-data" sent without its boundary: read it from the first line
        boundary = raw.split(b"\r\n", 1)[0][2:]
    fields, files = {}, {}
    for part in raw.split(b"--" + boundary):
        if part in (b"", b"--", b"--\r\n") or part.startswith(b"--"):
            continue
        part = part[2:] if part.startswith(b"\r\n") else part
        head, _, body = part.partition(b"\r\n\r\n")
        body = body[:-2] if body.endswith(b"\r\n") else body
        headers = head.decode("utf-8", "replace")
        name = re.search(r'name="([^"]*)"', headers)
        fname = re.search(r'filename="([^"]*)"', headers)
        pct = re.search(r"(?im)^content-type:\s*([^\r\n]+)", headers)
        key = name.group(1) if name else ""
        if fname is not None:
            files.setdefault(key, []).append((fname.group(1), pct.group(1) if pct else "", body))
        else:
            fields[key] = body.decode("utf-8", "replace")
    return fields, files


def parse_body(ctype, raw):
    ctype = (ctype or "").lower()
    if not raw.strip():
        return {}, {}
    if "multipart" in ctype or raw.startswith(b"--"):
        fields, files = parse_multipart(raw, ctype)
        body = {}
        for k, v in fields.items():
            try:
                j = json.loads(v)
            except ValueError:
                j = v
            body[k] = j
            if isinstance(j, dict):  # a JSON part: its members count as fields too
                for kk, vv in j.items():
                    body.setdefault(kk, vv)
        return body, files
    if "x-www-form-urlencoded" in ctype:
        return {k: v[0] for k, v in parse_qs(raw.decode("utf-8", "replace")).items()}, {}
    try:
        j = json.loads(raw.decode("utf-8", "replace"))
        if isinstance(j, str):  # a JSON document sent as a JSON string
            j = json.loads(j)
    except ValueError:
        return {}, {}
    return (j if isinstance(j, dict) else {"_list": j}), {}


def dispatch(method, host, path, query, headers, raw):
    """Returns (http status, content type, bytes)."""
    host = (host or "").split(":")[0].lower()
    low = path.lower()
    if low.startswith("/media/"):
        name = path.split("/")[2]
        if name in MEDIA:
            return 200, MEDIA[name][0], MEDIA[name][1]
        return 200, "image/png", png(name)
    if low.startswith("/site/"):
        return 200, "text/html; charset=utf-8", (b"<html><head><title>The family</title><meta property='og:description' content='Stand-in web site.'></head>"
                                               b"<body><h2>The family</h2><p>Stand-in web site.</p></body></html>")
    if low.startswith("/payment/page/"):
        with LOCK:
            return 200, "text/html; charset=utf-8", pay_page(path.split("/")[-1]).encode()
    body, files = parse_body(headers.get("content-type"), raw)
    req = Req(method, host, path, query, headers, body, files)
    with LOCK:
        try:
            if low.endswith("/payment/paymentresponse.ashx"):
                res = payment_response(req)
                if method == "GET":
                    text = "Payment accepted." if res["Status"] == 1 else res["Message"]
                    return 200, "text/html; charset=utf-8", ("<html><body><p>%s</p></body></html>" % text).encode()
            elif host == MEDIA_HOST or low.endswith(".ashx"):
                res = media_upload(req)
            else:
                sub = low[len("/api/v1"):] if low.startswith("/api/v1") else low
                sub = sub.rstrip("/") or "/"
                fn = ROUTES.get(sub)
                if fn is None and method == "GET" and (sub.startswith("/gallery/album/") or sub.startswith("/gallery/media/")):
                    res = gallery_get(sub)
                elif fn is None:
                    if sub == "/":
                        res = ok({"Hosts": HOSTS}, "Stand-in server for the app.")
                    else:
                        return 404, "application/json", json.dumps(fail("Unknown call: " + path)).encode()
                else:
                    res = fn(req)
        except Expired:
            res = fail("The access token has expired.", 111)
        except Refused as e:
            res = fail(str(e), data=e.data)
    log(method, host, path, "->", res.get("Status"), res.get("Message", ""))
    return 200, "application/json; charset=utf-8", json.dumps(res).encode()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StandIn/1.0"

    def handle_any(self):
        n = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(n) if n else b""
        if not n and "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            raw = b""
            while True:
                size = int(self.rfile.readline().strip().split(b";")[0], 16)
                if not size:
                    self.rfile.readline()
                    break
                raw += self.rfile.read(size)
                self.rfile.readline()
        u = urlsplit(self.path)
        headers = {k.lower(): v for k, v in self.headers.items()}
        try:
            code, ctype, out = dispatch(self.command, self.headers.get("Host", ""), u.path, parse_qs(u.query), headers, raw)
        except Exception as e:  # noqa: BLE001 - answer, and say what broke
            log("error", self.command, self.path, repr(e))
            code, ctype, out = 500, "application/json", json.dumps(fail("Server error: %r" % e)).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(out)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        pass


def main():
    crt, key = ensure_cert()
    if "--cert" in sys.argv:
        return
    seed()
    https = ThreadingHTTPServer((BIND, HTTPS_PORT), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(crt, key)
    # The TLS handshake runs in each request's thread, not in accept().
    https.socket = ctx.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    media = ThreadingHTTPServer((BIND, MEDIA_PORT), Handler)
    media.socket = ctx.wrap_socket(media.socket, server_side=True, do_handshake_on_connect=False)
    https.daemon_threads = media.daemon_threads = True
    threading.Thread(target=media.serve_forever, daemon=True).start()
    log("stand-in server: https://%s:%d (%s), https://%s:%d (%s); outbox %s; xmpp domain %s"
        % (BIND, HTTPS_PORT, ", ".join(HOSTS), BIND, MEDIA_PORT, MEDIA_HOST, SMS_OUTBOX, XMPP_DOMAIN))
    try:
        https.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
