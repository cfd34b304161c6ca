#!/usr/bin/env python3
"""Rewrite old support-library names to their AndroidX names in the constant pools of the unpacked AAR classes,
as Gradle's jetifier does (SmartRefreshLayout 2.x, ARouter 1.4, RoundedImageView, ... were built against android.support).
usage: jetify.py CLASSES_DIR"""
import os, re, struct, sys
MAP = [('android/support/annotation/', 'androidx/annotation/'),
       ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
       ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
       ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
       ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
       ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
       ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
       ('android/support/v4/view/', 'androidx/core/view/'),
       ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
       ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]
PAT = re.compile('|'.join(re.escape(a) for a, _ in MAP))
def sub(s):
    return PAT.sub(lambda m: next(b for a, b in MAP if a == m.group(0)), s)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def fix(path):
    b = open(path, 'rb').read()
    if b'android/support/' not in b:
        return False
    n = struct.unpack('>H', b[8:10])[0]
    out = [b[:10]]; i = 10; k = 1; changed = False
    while k < n:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            s = b[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')
            t = sub(s)
            if t != s:
                changed = True
            e = t.encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(e)) + e); i += 3 + ln
        else:
            sz = SIZES[tag]
            out.append(b[i:i + 1 + sz]); i += 1 + sz
            if tag in (5, 6):
                k += 1
        k += 1
    if changed:
        open(path, 'wb').write(b''.join(out) + b[i:])
    return changed
count = 0
root = sys.argv[1]
for r, _, fs in os.walk(root):
    rel = os.path.relpath(r, root)
    if rel.startswith('androidx') or rel.startswith('android'):
        continue
    for f in fs:
        if f.endswith('.class') and fix(os.path.join(r, f)):
            count += 1
print('jetify.py: %d classes rewritten' % count)
