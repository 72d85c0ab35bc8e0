#!/usr/bin/env python3
"""Stand-in for the listings API server (GetAPI), which can't be had here: a small working replacement.

It serves stubs/listings.json on 127.0.0.1:80 to the host names that stubs/hosts maps to this machine:
www.business-listings.example for the cities, popular searches, listing details and leads, and
<city>.business-listings.example (city lower-cased, spaces to hyphens) for that city's search results.
Every answer is computed from the data file and the request. `--wait` waits until the server listens.
"""
import json
import os
import socket
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DOMAIN = ".business-listings.example"
PAGE_SIZE = 10
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "listings.json")) as f:
    DATA = json.load(f)
CITIES = {c["name"]: c for c in DATA["cities"]}
LEADS = []


def slug(name):
    return name.replace(" ", "-").lower()


def search(city, query, page):
    q = query.lower()
    hits = [l for l in DATA["listings"] if l["city"] == city and (q in l["n"].lower() or q in l["ct"].lower())]
    return {"r": [{"n": l["n"], "s1": l["s1"], "s2": l["s2"], "s3": l["s3"], "nbh": l["nbh"], "c": l["city"],
                   "e": l["e"], "ct": l["ct"], "mph": l.get("mph"), "lph": l.get("lph")}
                  for l in hits[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]}


def detail(listing):
    std = CITIES[listing["city"]]["std"]
    ct = ([{"t": "Mobile", "s": "+91", "c": n} for n in listing.get("mph") or []]
          + [{"t": "Phone", "s": std, "c": n} for n in listing.get("lph") or []]
          + [{"t": "Email", "s": "", "c": a} for a in listing.get("email", [])])
    l = {k: listing[k] for k in ("n", "s1", "s2", "s3", "nbh", "p", "d", "e", "cp")}
    l.update(c=listing["city"], u=listing.get("u", []), ct=ct)
    return {"l": l, "cpbm": listing["cpbm"], "rating": listing.get("rating")}


def lead(params):
    def one(name):
        return params.get(name, [""])[0]
    error = {}
    if not one("searchText").strip():
        error["product"] = ["Please tell us what you are looking for"]
    mobile = one("mobileNumber").strip()
    if not (len(mobile) == 10 and mobile.isdigit()):
        error["mobileNumber"] = ["Please enter a valid 10 digit mobile number"]
    if error:
        return {"error": error}
    LEADS.append({k: one(k) for k in ("searchText", "name", "mobileNumber", "email", "description", "location")})
    print("lead %d: %s" % (len(LEADS), json.dumps(LEADS[-1])), file=sys.stderr, flush=True)
    return {"success": "Thank you! Your request number is %d. Businesses will call you soon." % len(LEADS)}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        host = self.headers.get("Host", "").split(":")[0].lower()
        url = urlsplit(self.path)
        params = parse_qs(url.query, keep_blank_values=True)
        answer = None
        if host == "www" + DOMAIN:
            if url.path == "/json/popular-metros.html":
                answer = [{"id": c["id"], "name": c["name"]} for c in DATA["cities"]]
            elif url.path == "/json/mobPopularSearches.html":
                answer = {"popularSearchList": [{"dispName": s} for s in DATA["popularSearches"]]}
            elif url.path == "/json/listing-details.html":
                ids = params.get("encodedId", [""])
                answer = next((detail(l) for l in DATA["listings"] if l["e"] == ids[0]), None)
            elif url.path == "/json/lcf.html":
                answer = lead(params)
        elif host.endswith(DOMAIN) and url.path == "/json/search-results.html":
            city = next((c for c in CITIES if slug(c) == host[:-len(DOMAIN)]), None)
            if city:
                answer = search(city, params.get("query", [""])[0], int(params.get("page", ["1"])[0]))
        body = b"" if answer is None else json.dumps(answer).encode()
        self.send_response(404 if answer is None else 200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def wait():
    for _ in range(300):
        try:
            socket.create_connection(("127.0.0.1", 80), 1).close()
            return 0
        except OSError:
            time.sleep(0.1)
    return 1


if __name__ == "__main__":
    if sys.argv[1:] == ["--wait"]:
        sys.exit(wait())
    ThreadingHTTPServer.allow_reuse_address = True
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
