#!/usr/bin/env python3
"""Compiles src/main/res and the manifest with Debian's aapt into R.java and one resource package.

Usage: python3 build/aapt.py FRAMEWORK_RES_APK R_DIR OUT_APK   (run from the project's root)

The first commit's R.java holds the ids the code was written against. Every resource that res/
defines and R.java names keeps that id: a values/public.xml, made here from R.java and the
resources present, is put beside a copy of res/ (aapt refuses an entry whose resource is absent).
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
R_JAVA = os.path.join(ROOT, "src/main/java/com/tordevan/android/jiemi/R.java")

# value elements and the R type each defines
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
               "integer": "integer", "string-array": "array", "integer-array": "array",
               "array": "array", "plurals": "plurals", "style": "style", "attr": "attr",
               "drawable": "drawable", "fraction": "fraction"}
ID_REF = re.compile(r'@\+id/([A-Za-z0-9_.]+)')


def first_commit_ids():
    ids, kind = {}, None
    with open(R_JAVA, encoding="utf-8") as fh:
        for line in fh:
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"static final int (\w+)\s*=\s*([^;]+);", line)
            if m and kind:
                ids[(kind, m.group(1))] = int(m.group(2).strip(), 0)
    return ids


def defined_resources():
    """(type, name) of every resource res/ defines, and the ids that values/ declares."""
    found, value_ids = set(), set()
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        if not os.path.isdir(path):
            continue
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(path)):
            file = os.path.join(path, name)
            if kind != "values":
                found.add((kind, name.split(".")[0]))
            if not name.endswith(".xml"):
                continue
            with open(file, encoding="utf-8") as fh:
                text = fh.read()
            found.update(("id", i) for i in ID_REF.findall(text))
            if kind != "values":
                continue
            for el in ET.fromstring(text).iter():
                name_attr = el.get("name")
                if not name_attr:
                    continue
                if el.tag == "item" and el.get("type"):
                    found.add((el.get("type"), name_attr))
                    if el.get("type") == "id":
                        value_ids.add(name_attr)
                elif el.tag in VALUE_TYPES and ":" not in name_attr:
                    found.add((VALUE_TYPES[el.tag], name_attr))
    return found, value_ids


def main():
    framework, r_dir, out_apk = sys.argv[1:4]
    work = os.path.join(os.path.dirname(out_apk), "merged")
    shutil.rmtree(work, ignore_errors=True)
    shutil.copytree(RES, work)
    ids = first_commit_ids()
    found, value_ids = defined_resources()
    pinned = sorted((ids[k], k) for k in found if k in ids)
    os.makedirs(os.path.join(work, "values"), exist_ok=True)
    with open(os.path.join(work, "values", "public.xml"), "w", encoding="utf-8") as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for value, (kind, name) in pinned:
            fh.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
        fh.write("</resources>\n")
    # aapt reads public.xml before the layouts, so an id that only a layout gives (@+id) is
    # declared here as well
    with open(os.path.join(work, "values", "pinned_ids.xml"), "w", encoding="utf-8") as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for value, (kind, name) in pinned:
            if kind == "id" and name not in value_ids:
                fh.write('    <item type="id" name="%s" />\n' % name)
        fh.write("</resources>\n")
    gen = os.path.join(os.path.dirname(out_apk), "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    if os.path.exists(out_apk):
        os.remove(out_apk)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", work,
           "-I", framework, "-J", gen, "-F", out_apk]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    result = subprocess.run(cmd)
    if result.returncode != 0 or not os.path.isfile(out_apk):
        sys.exit("aapt failed: " + " ".join(cmd))
    # at the root of its source folder, so that the exclude of the first commit's
    # com/tordevan/android/jiemi/R.java does not match it; javac needs no package folder
    shutil.move(os.path.join(gen, "com/tordevan/android/jiemi/R.java"), os.path.join(r_dir, "R.java"))
    print("aapt: %d resources keep their first-commit ids" % len(pinned))


if __name__ == "__main__":
    main()
