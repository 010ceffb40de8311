#!/usr/bin/env python3
"""Compile check into a private folder, so that several people can check one work tree at once.

    python3 build/check.py NAME [--try PATH ...] [--show PREFIX ...]   (a PATH may be a folder)

Compiles every source the build compiles (src/main/java less build/excluded-sources.txt, stubs/,
R) plus the first-commit files given with --try, into /tmp/check-NAME, without touching target/.
Kotlin first: a Kotlin file with errors is dropped from that run (its errors are printed) so that
Java can still be checked. Prints the errors in files under the given prefixes (all by default),
then a line per file with its error count. Needs one `mvn -q generate-sources` run first (for the
AARs' classes and resources under target/).
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
REPO = os.path.expanduser("~/.m2/repository")
sys.path.insert(0, os.path.join(ROOT, "build"))
import importlib.util
spec = importlib.util.spec_from_file_location("prepare", os.path.join(ROOT, "build", "prepare.py"))
prepare = importlib.util.module_from_spec(spec)
spec.loader.exec_module(prepare)


def jar(group, artifact, version=None):
    base = os.path.join(REPO, *group.split("."), artifact)
    versions = [version] if version else sorted(os.listdir(base))
    return glob.glob(os.path.join(base, versions[-1], "%s-*.jar" % artifact))[0]


def main():
    args = sys.argv[1:]
    if not args:
        sys.exit(__doc__)
    name, tries, shows, mode = args[0], [], [], None
    for a in args[1:]:
        if a in ("--try", "--show"):
            mode = a
        elif mode == "--try" and os.path.isdir(a):
            tries += [os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(os.path.abspath(a)) for f in fs]
        elif mode == "--try":
            tries.append(os.path.relpath(os.path.abspath(a), ROOT))
        elif mode == "--show":
            shows.append(os.path.relpath(os.path.abspath(a), ROOT))
    out = "/tmp/check-" + name
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)

    cp_file = os.path.join(T, "compile-classpath.txt")
    if not os.path.exists(cp_file):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                        "-Dmdep.outputFile=" + cp_file], cwd=ROOT, check=True)
    classpath = [os.path.join(T, "classes")] + open(cp_file).read().strip().split(":")

    # R, from this tree's resources and the AAR resources the last build laid out
    gen = os.path.join(out, "r")
    os.makedirs(gen)
    res = [os.path.join(ROOT, "src", "main", "res")]
    res += sorted(glob.glob(os.path.join(T, "aar-res", "*")))
    res.append(prepare.declare_ids(res, out))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", prepare.FRAMEWORK, "-J", gen]
    for d in res:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        print("aapt failed:\n" + r.stdout + r.stderr)
        return
    r_path = os.path.join(gen, *prepare.APP_PACKAGE.split("."), "R.java")
    text = re.sub(r"public (static )?final class (\w+)", r"public \1class \2", open(r_path).read())
    open(r_path, "w").write(text)
    for lib_r in glob.glob(os.path.join(T, "generated-sources", "r", "**", "R.java"), recursive=True):
        rel = os.path.relpath(lib_r, os.path.join(T, "generated-sources", "r"))
        if not rel.startswith("com/model/s10/launcher"):
            os.makedirs(os.path.dirname(os.path.join(gen, rel)), exist_ok=True)
            shutil.copy(lib_r, os.path.join(gen, rel))

    excluded = {l.strip() for l in open(os.path.join(ROOT, "build", "excluded-sources.txt")) if l.strip()}
    excluded -= set(tries)
    sources = []
    for base in ("src/main/java", "stubs"):
        for dirpath, _, files in os.walk(os.path.join(ROOT, base)):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), ROOT)
                if rel not in excluded and f.endswith((".java", ".kt")):
                    sources.append(os.path.join(ROOT, rel))
    for dirpath, _, files in os.walk(gen):
        sources += [os.path.join(dirpath, f) for f in files if f.endswith(".java")]

    errors = {}
    kt = [s for s in sources if s.endswith(".kt")]
    java = [s for s in sources if s.endswith(".java")]
    kclasses = os.path.join(out, "kotlin")
    kcp = ":".join([jar("org.jetbrains.kotlin", "kotlin-compiler", "2.1.21"),
                    jar("org.jetbrains.kotlin", "kotlin-stdlib", "2.1.21"),
                    jar("org.jetbrains.kotlin", "kotlin-script-runtime", "2.1.21"),
                    jar("org.jetbrains.kotlin", "kotlin-reflect"),
                    jar("org.jetbrains.intellij.deps", "trove4j"),
                    jar("org.jetbrains", "annotations", "13.0"),
                    jar("org.jetbrains.kotlinx", "kotlinx-coroutines-core-jvm")])
    for _ in range(30):
        if not kt:
            break
        r = subprocess.run(["java", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
                            "-no-reflect", "-jvm-target", "17", "-nowarn",
                            "-Xnullability-annotations=@android.annotation:warn", "-Xjvm-default=all",
                            "-cp", ":".join(classpath), "-d", kclasses] + kt + java,
                           capture_output=True, text=True)
        failed, current = set(), None
        for line in (r.stdout + r.stderr).splitlines():
            m = re.match(r"^(\S+\.kt):\d+:\d+: (error|warning): ", line)
            if m:
                current = None
                if m.group(2) == "error":
                    path = os.path.join(ROOT, m.group(1))
                    failed.add(path)
                    current = os.path.relpath(path, ROOT)
                    errors.setdefault(current, []).append(line.replace(": error: ", ": error: ", 1))
            elif current:
                errors[current].append(line)
        if r.returncode == 0:
            break
        if not failed:
            print(r.stdout[-3000:] + r.stderr[-3000:])
            break
        kt = [k for k in kt if k not in failed]
    argfile = os.path.join(out, "sources.txt")
    open(argfile, "w").write("\n".join(java))
    r = subprocess.run(["javac", "-d", os.path.join(out, "classes"), "-nowarn", "-proc:none", "-Xmaxerrs", "100000",
                        "-encoding", "UTF-8", "-cp", ":".join([kclasses] + classpath), "@" + argfile],
                       capture_output=True, text=True)
    current = None
    for line in r.stderr.splitlines():
        m = re.match(r"^(/\S+\.java):\d+: error: ", line)
        if m:
            current = os.path.relpath(m.group(1), ROOT)
            errors.setdefault(current, []).append(line)
        elif current and not re.match(r"^\d+ errors?$", line):
            errors[current].append(line)
    shown = {f: e for f, e in errors.items() if not shows or any(f.startswith(s) for s in shows)}
    for f in sorted(shown):
        print("\n".join(shown[f]))
    print("\n== errors per file ==")
    for f in sorted(shown):
        print("%4d %s" % (sum(1 for l in shown[f] if re.search(r"\.(java|kt):\d+:(\d+:)? error: ", l)), f))
    print("== %d files with errors shown, %d in all ==" % (len(shown), len(errors)))


if __name__ == "__main__":
    main()
