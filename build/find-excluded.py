#!/usr/bin/env python3
"""Rewrites build/excluded-sources.txt: starts from every source under src/main/java (or, with
--keep, from the current list) and leaves out each file the compilers report an error in, until
the rest compiles. Added files that fail (they wait on a left-out first-commit file) are listed
after the first-commit ones.  Run from the project's root:  python3 build/find-excluded.py [--keep]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LISTING = os.path.join(ROOT, "build", "excluded-sources.txt")
SRC = "src/main/java/"
ERROR = re.compile(r"^\[ERROR\] (/\S+?\.(?:java|kt))(?::\[| ?:? \()")


def write(excluded, first):
    with open(LISTING, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded & first)))
        added = sorted(excluded - first)
        if added:
            f.write("# added classes that wait on a file above\n" + "".join(p + "\n" for p in added))


def current():
    if not os.path.exists(LISTING):
        return set()
    return {l.strip() for l in open(LISTING) if l.strip() and not l.startswith("#")}


def main():
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", "b2edd88", SRC], cwd=ROOT,
                               capture_output=True, text=True).stdout.split())
    excluded = current() if "--keep" in sys.argv else set()
    while True:
        write(excluded, first)
        run = subprocess.run(["mvn", "-B", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
        if run.returncode == 0:
            print("compiles with %d files left out" % len(excluded))
            return
        failing = set()
        for line in run.stdout.splitlines():
            m = ERROR.match(line)
            if not m:
                continue
            path = os.path.relpath(os.path.realpath(m.group(1)), ROOT)
            if not path.startswith(SRC):
                sys.exit("error outside src/main/java: " + line)
            failing.add(path)
        if not failing - excluded:
            sys.stdout.write(run.stdout[-5000:])
            sys.exit("the build fails with no source file to leave out")
        excluded |= failing
        print("left out %d so far" % len(excluded))


if __name__ == "__main__":
    main()
