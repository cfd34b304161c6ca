#!/usr/bin/env python3
"""Make AAPT2-era AAR res/ folders digestible for Debian's aapt1 + API 29 framework-res.
usage: fix-res.py FRAMEWORK_APK RESDIR..."""
import os, re, shutil, subprocess, sys
fw, dirs = sys.argv[1], [d for d in sys.argv[2:] if d]
dump = subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout
known = set(re.findall(r" android:attr/(\w+):", dump))
for d in dirs:  # qualifiers -v30 and up reference API 30+ framework resources
    for q in os.listdir(d):
        m = re.search(r"-v(\d+)$", q)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(d, q))
files = [os.path.join(r, f) for d in dirs for r, _, fs in os.walk(d) for f in fs if f.endswith(".xml")]
ANY = "reference|string|integer|boolean|color|float|dimension|fraction"
macros = {}
for p in files:
    if "/values" in p:
        for n, body in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(p, encoding="utf-8").read(), re.S):
            macros[n] = body.strip()
def unknown(m):
    return m.group(1) not in known
for p in files:
    s = o = open(p, encoding="utf-8").read()
    if "/values" in p:
        s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<macro name="[^"]+">.*?</macro>', "", s, flags=re.S)
        s = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r"\1\2", s)
        s = re.sub(r'(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r"\1", s)
        s = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: ('<attr name="%s_android_compat" format="%s"/>' % (m.group(1), ANY)) if unknown(m) else m.group(0), s)
        s = re.sub(r'<item name="android:(\w+)">.*?</item>', lambda m: "" if unknown(m) else m.group(0), s, flags=re.S)
    else:
        s = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), s)
        if "/layout" in p:
            s = s.replace('="@id/', '="@+id/')
    if macros:
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != o:
        open(p, "w", encoding="utf-8").write(s)
