#!/usr/bin/env python3
"""Smoke check of the stand-in server (stubs/server/server.py), standard library only.

Run it against a running server (bash stubs/server/start.sh): python3 stubs/server/smoke.py
It signs a member up, reads the SMS code from the outbox, verifies, signs in, refreshes the token,
reads the menu and profile, posts on the wall, and walks one call of each other area.
"""
import http.client
import json
import os
import re
import ssl
import sys
import uuid

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
STUBS = os.path.join(ROOT, os.environ.get("STUBS_DIR", "target/stubs"))
OUTBOX = os.path.join(ROOT, os.environ.get("SMS_OUTBOX", "target/stubs/sms-outbox.txt"))
CTX = ssl.create_default_context(cafile=os.path.join(STUBS, "server.crt"))
JPEG = b"\xff\xd8\xff\xe0" + b"0" * 64
Z = "00000000-0000-0000-0000-000000000000"
passed = failed = 0


def call(path, body=None, host="gateway.example", token=None, method="POST", raw=None, ctype="application/json"):
    port = 9008 if host == "media-upload.example" else 9316
    if port == 9316:
        c = http.client.HTTPSConnection(host, port, context=CTX)
        c.sock = CTX.wrap_socket(__import__("socket").create_connection(("127.0.0.1", port)), server_hostname=host)
    else:
        c = http.client.HTTPConnection("127.0.0.1", port)
    h = {"Host": "%s:%d" % (host, port), "Content-Type": ctype, "language": "en", "appversion": "1.0",
         "channeltag": "MOB", "platformtag": "Android", "deviceid": "smoke"}
    if token:
        h["Authorization"] = "Bearer " + token
    data = raw if raw is not None else (json.dumps(body).encode() if body is not None else b"")
    if not path.startswith(("/api/", "/media/", "/Payment/", "/Upload")):
        path = "/api/v1" + path
    c.request(method, path, data, h)
    out = c.getresponse().read()
    try:
        return json.loads(out)
    except ValueError:
        return out


def multipart(fields, files):
    b = "----smoke" + uuid.uuid4().hex
    out = b""
    for k, v in fields.items():
        out += ('--%s\r\nContent-Disposition: form-data; name="%s"\r\n\r\n%s\r\n' % (b, k, v)).encode()
    for k, (fn, ct, data) in files.items():
        out += ('--%s\r\nContent-Disposition: form-data; name="%s"; filename="%s"\r\nContent-Type: %s\r\n\r\n'
                % (b, k, fn, ct)).encode() + data + b"\r\n"
    return out + ("--%s--\r\n" % b).encode(), "multipart/form-data; boundary=" + b


def last_code(to):
    for line in reversed(open(OUTBOX, encoding="utf-8").read().splitlines()):
        n, code = line.rsplit(" ", 1)
        if n == to:
            return code
    return None


def check(label, cond, got=None):
    global passed, failed
    if cond:
        passed += 1
    else:
        failed += 1
        print("FAIL", label, json.dumps(got)[:300] if got is not None else "")


def main():
    mobile = "+9617%07d" % (uuid.uuid4().int % 10**7)
    t = call("/Member/Template")
    check("template", t["Status"] == 1 and t["Data"]["Choices"]["ROLES"]["Values"], t)
    req = {"Identity": mobile, "PrivateKey": "pass1", "Role": "MEMBER", "Preferences": ["SPORTS"], "Type": 1,
           "JobTitleOtherText": "", "Profile": [{"Tag": "FIRSTNAME", "Value": "Test"}, {"Tag": "LASTNAME", "Value": "Member"},
                                                {"Tag": "MOBILE", "Value": mobile}, {"Tag": "JOBTITLE", "Value": "TEACHER"}]}
    raw, ct = multipart({"Profile": json.dumps(req)}, {"PICTURE": ("p.png", "image/png", JPEG)})
    r = call("/Member/SignUp", raw=raw, ctype=ct)
    check("sign up", r["Status"] == 1 and r["Data"]["Guid"], r)
    guid = r["Data"]["Guid"]
    r = call("/Member/SignIn", {"Identity": mobile, "PrivateKey": "pass1", "Type": 1})
    check("sign in before verify is 101", r["Status"] == 101 and r["Data"]["Guid"] == guid, r)
    r = call("/Member/Verify", {"Code": last_code(mobile), "Guid": guid})
    check("verify", r["Status"] == 1 and r["Data"] is True, r)
    r = call("/Member/SignIn", {"Identity": mobile, "PrivateKey": "pass1", "Type": 1})
    check("sign in", r["Status"] == 1 and r["Data"]["AccessToken"] and r["Data"]["Xmpp"]["JID"], r)
    r = call("/Member/RefreshToken", {"RefreshToken": r["Data"]["RefreshToken"]}, host="api-gateway.example")
    check("refresh", r["Status"] == 1 and r["Data"]["AccessToken"], r)
    tok = r["Data"]["AccessToken"]
    r = call("/Member/Get/Menus/All", {}, token=tok)
    check("menu", r["Status"] == 1 and r["Data"]["Menus"], r)
    r = call("/Member/Profile", {"Guid": guid}, token=tok)
    check("profile", r["Status"] == 1 and any(p["Tag"] == "FIRSTNAME" and p["Value"] == "Test" for p in r["Data"]["Profile"]), r)
    raw, ct = multipart({"Profile": json.dumps({"Guid": guid, "Profile": [{"Tag": "HOME", "Value": "Sidon"}]})}, {})
    r = call("/Member/Profile", raw=raw, ctype=ct, host="api-gateway.example", token=tok, method="PUT")
    check("update profile", r["Status"] == 1, r)
    r = call("/Inbox/GetNotifications", {"PageNumber": 1, "PageSize": 10, "UserID": guid})
    check("notifications", r["Status"] == 1 and r["Data"]["Notifications"], r)
    r = call("/Purchasing/Membership/History", {"Guid": guid}, token=tok)
    check("membership history", r["Status"] == 1 and r["Data"]["History"], r)
    r = call("/Ads/All/ByTag")
    check("ads", r["Status"] == 1 and r["Data"]["Categories"], r)
    raw, ct = multipart({"Body": "hello", "CategoryGuid": "", "UserID": guid, "Status": "1"}, {"": ("x.jpg", "image/jpeg", JPEG)})
    p = call("/api/v1/Wall/Post/Add", raw=raw, ctype=ct, host="api-gateway.example", token=tok)
    check("wall post", p["Status"] == 1 and p["Data"]["TypeID"] == 1, p)
    r = call("/Wall/Post/All", {"CategoryTag": "GENERAL", "PostSize": 10, "LastPostGuid": Z, "UserID": guid})
    check("wall list", r["Data"]["Categories"][0]["AllPost"][0]["Guid"] == p["Data"]["Guid"], r)
    r = call(p["Data"]["Media"]["Url"].split(":9316")[1], method="GET")
    check("media served", r == JPEG)
    r = call("/Survey/All", {"Guid": guid, "UserId": guid, "PageNumber": 0, "PageSize": 0})
    check("surveys", len(r["Data"]["Periods"]) >= 2, r)
    r = call("/Jobs/All", {"Search": "", "PageIndex": 0, "PageSize": 1, "UserGuid": guid, "Tag": ""})
    check("jobs", {t["Tag"] for t in r["Data"]["Tabs"]} >= {"VACANCY", "JOBREQUEST"}, r)
    r = call("/Event/All", {"PageNumber": "1", "PageSize": "15", "EventGuid": Z, "EventTypeTag": "GENERAL", "PeriodTag": "CURRENT"})
    check("events", r["Data"]["Periods"][0]["Categories"][0]["Events"], r)
    r = call("/Donation/Get/All", {"PageIndex": 0, "PageSize": 0, "TypeTag": "GENERAL"})
    check("donations", r["Data"]["Donations"], r)
    r = call("/Payment/Pay", {"Amount": 10, "CurrencyCode": "USD", "DisplayUserName": True, "UserGuid": guid,
                              "OperationReference": r["Data"]["Donations"][0]["Guid"], "OperationType": "DONATION"})
    page = call(r["Data"]["RedirectionUrl"].split(":9316")[1], method="GET")
    href = re.search(rb"href='([^']*Result=1)'", page).group(1).decode().replace("&amp;", "&").split(":9316")[1]
    r = call(href, raw=b"")
    check("payment listener", r["Status"] == 1 and r["Data"]["Amount"] == 10, r)
    r = call("/Category/All", {"CategoryTags": [], "ShowAllCategories": True}, host="newsgateway.example")
    check("news", r["Data"]["Categories"], r)
    r = call("/Chat/Friends", {"Guid": guid}, host="chat-gateway.example", token=tok)
    check("chat friends", r["Status"] == 1 and r["Data"] == [], r)
    raw, ct = multipart({}, {"image": ("a.jpg", "image/jpeg", JPEG)})
    r = call("/UploadImage.ashx?UserName=demo_user", raw=raw, ctype=ct, host="media-upload.example")
    check("chat upload", r["Response"] == 1 and r["Data"]["URL"].startswith("http://media-upload.example:9008/"), r)
    r = call("/Member/SignOut", {}, token=tok)
    check("sign out", r["Status"] == 1, r)
    print("smoke: %d passed, %d failed" % (passed, failed))
    return 1 if failed else 0


if __name__ == "__main__":
    sys.exit(main())
