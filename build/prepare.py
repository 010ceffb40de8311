#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR's classes into target/classes (test AARs into target/test-classes).
2. Lays target/src-included: links to every source under src/main/java but those listed in
   build/excluded-sources.txt, so that the compilers leave those out.
3. Copies the AARs' res/ in a form Debian's aapt (v1, API 29 framework) reads, runs aapt over
   src/main/res and them, writes R.java for the app and an R for each AAR package (same ids),
   and the resources apk and test_config.properties that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.model.s10.launcher"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar_dir, out, skip=()):
    os.makedirs(out, exist_ok=True)
    if not os.path.isdir(aar_dir):
        return []
    found = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar") or name in skip:
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar_file:
                        data = jar_file.read()
                    tmp = os.path.join(T, "tmp.jar")
                    open(tmp, "wb").write(data)
                    with zipfile.ZipFile(tmp) as jar:
                        for member in jar.namelist():
                            if member.endswith(".class") and not member.startswith("META-INF/"):
                                jar.extract(member, out)
                            elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                                jar.extract(member, out)
                    os.remove(tmp)
            found.append((name, aar))
    return found


def link_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(T, "src-included")
    shutil.rmtree(out, ignore_errors=True)
    excluded = set()
    listing = os.path.join(ROOT, "build", "excluded-sources.txt")
    if os.path.exists(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    for dirpath, _, files in os.walk(src):
        for f in files:
            path = os.path.join(dirpath, f)
            rel = os.path.relpath(path, ROOT)
            if rel in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


# ---- AAR resources in a form aapt v1 reads ----

NEWER = re.compile(r"-v(\d+)")


def too_new(folder):
    m = NEWER.search(folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for m in re.finditer(r"<declare-styleable\s+name=\"([^\"]+)\"\s*>(.*?)</declare-styleable>", text, re.S):
        if re.search(r"<attr\s+name=\"android:lStar\"", m.group(2)):
            LSTAR_STYLEABLES.add(m.group(1))
    text = re.sub(r"<attr\s+name=\"android:lStar\"\s*/>", "", text)
    return expand_macros(text, macros)


# android:lStar (API 31) is unknown to the API 29 framework table that aapt reads, so it is stripped
# above; the AARs' classes still read R.styleable.X_android_lStar. Robolectric's SDK 35 framework has
# the attribute: put its id back into each styleable array, in id order, and renumber the offsets.
LSTAR = 0x0101064d
LSTAR_STYLEABLES = set()


def add_lstar(text):
    for name in sorted(LSTAR_STYLEABLES):
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % name, text)
        if m is None:
            continue
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        order = sorted(ids + [LSTAR])
        text = text[:m.start(1)] + "\n            " + ", ".join("0x%08x" % v for v in order) + "\n        " + text[m.end(1):]
        def shift(f):
            old = int(f.group(2))
            return "%s%d;" % (f.group(1), order.index(ids[old]))
        text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % name, shift, text)
        text = text.replace(m.group(0)[:m.group(0).index("{")],
                            "public static final int %s_android_lStar = %d;\n        %s"
                            % (name, order.index(LSTAR), m.group(0)[:m.group(0).index("{")]), 1)
    return text


def expand_macros(text, macros):
    if "@macro/" in text:
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def copy_aar_res(found):
    base = os.path.join(T, "aar-res")
    shutil.rmtree(base, ignore_errors=True)
    dirs, packages = [], []
    for name, _ in found:
        with zipfile.ZipFile(os.path.join(T, "aars", name)) as aar:
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            packages.append(package)
            entries = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not entries:
                continue
            macros = {}
            for e in entries:
                if "/values" in e and e.endswith(".xml"):
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>",
                                         aar.read(e).decode("utf-8"), re.S):
                        macros[m.group(1)] = m.group(2).strip()
            out = os.path.join(base, os.path.splitext(name)[0])
            for e in entries:
                folder = e.split("/")[1]
                if too_new(folder):
                    continue
                data = aar.read(e)
                dest = os.path.join(out, e[len("res/"):])
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if e.endswith(".xml"):
                    text = data.decode("utf-8")
                    if folder.startswith("values"):
                        text = rewrite_values(text, macros)
                    else:
                        text = expand_macros(text, macros)
                        text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                    data = text.encode("utf-8")
                open(dest, "wb").write(data)
            dirs.append(out)
    return dirs, packages


def declare_ids(res_dirs, base=T):
    """aapt v1 needs an id declared before a layout refers to it with @id/."""
    ids = set()
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    ids.update(re.findall(r"@id/([A-Za-z0-9_.]+)",
                                          open(os.path.join(dirpath, f), encoding="utf-8").read()))
    out = os.path.join(base, "ids-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "ids.xml"), "w") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")
    return os.path.dirname(out)


def run_aapt(aar_dirs, packages):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res = [os.path.join(ROOT, "src", "main", "res")]
    res = [d for d in res if os.path.isdir(d)] + aar_dirs
    res.append(declare_ids(res))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    for d in res:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    r_path = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(r_path).read()
    text = re.sub(r"public (static )?final class (\w+)", r"public \1class \2", text)
    text = add_lstar(text)
    open(r_path, "w").write(text)
    inner = re.findall(r"public static class (\w+)", text)
    for package in sorted(set(packages) - {APP_PACKAGE}):
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("package %s;\n\npublic final class R extends %s.R {\n" % (package, APP_PACKAGE))
            for c in inner:
                f.write("  public static final class %s extends %s.R.%s {}\n" % (c, APP_PACKAGE, c))
            f.write("}\n")


def test_config():
    out = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    found = unpack_classes(os.path.join(T, "aars"), os.path.join(T, "classes"))
    unpack_classes(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"), {n for n, _ in found})
    link_sources()
    aar_dirs, packages = copy_aar_res(found)
    run_aapt(aar_dirs, packages)
    test_config()


if __name__ == "__main__":
    main()
