#!/usr/bin/env python3
"""Computes src/build/not-built.txt for a checkout: the largest set of files under src/main/java
that compiles, found by compiling, leaving out the files with errors and every file that depends
on a left-out file (by import or same-package class name), and compiling again until clean.
usage: python3 src/build/not_built.py . [--from-list] [--grow N]
  --from-list: start from the current list (only takes files out: those with errors and their
  importers); --grow N: N rounds that bring back files left out only through a dependency and
  compile again; --from-trial FILE: start from the files with errors in a whole-tree trial
  (target/trial-errors.txt), as --from-list does. Second copies that stay out for good
  are named in src/build/second-copies.txt.
"""
import os, re, shutil, subprocess, sys, collections, time

repo = os.path.abspath(sys.argv[1])
args = sys.argv[2:]
keep_out = set()
sc = os.path.join(repo, 'src/build/second-copies.txt')
if os.path.exists(sc):
    keep_out |= {l.strip() for l in open(sc) if l.strip() and not l.startswith('#')}
if '--keep-out' in args:
    i = args.index('--keep-out') + 1
    while i < len(args) and not args[i].startswith('--'):
        keep_out.add(args[i]); i += 1
from_trial = args[args.index('--from-trial') + 1] if '--from-trial' in args else None
from_list = '--from-list' in args or from_trial is not None
root = os.path.join(repo, 'src/main/java')
listfile = os.path.join(repo, 'src/build/not-built.txt')

files = []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.kt') or f.endswith('.java'):
            files.append(os.path.relpath(os.path.join(d, f), root))
files.sort()

def always_out(rel):
    base = os.path.basename(rel)
    if rel.startswith('androidx/compose/animation/'): return True
    if re.match(r'.*\.\d+\.(kt|java)$', base): return True
    if base.startswith('R$') or rel == 'androidx/appcompat/R.java': return True
    return rel in keep_out

PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
KDECL = re.compile(r'^(?:@\w+(?:\([^)]*\))?\s+)*(?:(?:public|internal|private|protected|data|sealed|abstract|open|final|enum|inline|value|annotation|const|expect|actual|suspend|tailrec|operator|infix|external|fun)\s+)*(class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)`?', re.M)
JDECL = re.compile(r'^(?:public\s+|final\s+|abstract\s+|sealed\s+|non-sealed\s+)*(?:class|interface|enum|record|@interface)\s+(\w+)', re.M)
COMMENT = re.compile(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', re.S)  # comments and strings
NESTED = re.compile(r'\b(?:class|interface|object)\s+(\w+)')
WORD = re.compile(r'\b[A-Za-z_]\w*\b')

pkg_of, decl_of, text_of = {}, {}, {}
by_fqn = collections.defaultdict(set)
by_pkg_name = collections.defaultdict(set)
for rel in files:
    t = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
    text_of[rel] = t
    m = PKG.search(t)
    pkg = m.group(1) if m else ''
    pkg_of[rel] = pkg
    names = set()
    if rel.endswith('.kt'):
        for m in KDECL.finditer(t): names.add(m.group(2))
        names.add(os.path.basename(rel)[:-3].split('.')[0] + 'Kt')
    else:
        for m in JDECL.finditer(t): names.add(m.group(1))
        names.add(os.path.basename(rel)[:-5].split('.')[0])
    decl_of[rel] = names
    if always_out(rel):
        continue  # a second copy (R tables, pieces, library repeats): the real one declares it
    for n in names:
        by_fqn[(pkg + '.' + n) if pkg else n].add(rel)
        by_pkg_name[(pkg, n)].add(rel)

deps = collections.defaultdict(set)  # rel -> files it depends on
imports = collections.defaultdict(list)  # rel -> for each import, the files that declare it
samepkg = collections.defaultdict(list)  # rel -> for each same-package name it uses, the files that declare it
for rel in files:
    t = text_of[rel]
    for m in IMP.finditer(t):
        name, star = m.group(2), m.group(3)
        if star:
            continue
        parts = name.split('.')
        for k in range(len(parts), 0, -1):
            hit = by_fqn.get('.'.join(parts[:k]))
            if hit:
                deps[rel] |= hit; imports[rel].append(hit); break
    pkg = pkg_of[rel]
    words = set(WORD.findall(t))
    code_words = set(WORD.findall(COMMENT.sub(' ', t))) - set(NESTED.findall(t))
    for w in words:
        hit = by_pkg_name.get((pkg, w))
        if hit and (w[0].isupper() or rel.endswith('.kt')):
            deps[rel] |= hit
            if rel not in hit and w[0].isupper() and w in code_words: samepkg[rel].append(hit)
    deps[rel].discard(rel)
rdeps = collections.defaultdict(set)
for a, bs in deps.items():
    for b in bs:
        rdeps[b].add(a)

def close(out):
    todo = list(out)
    while todo:
        f = todo.pop()
        for g in rdeps.get(f, ()):
            if g not in out:
                out.add(g); todo.append(g)
    return out

def close_imports(out):
    # the tight closure: files that import or use from their own package a name whose every
    # declaring file is out
    while True:
        more = {g for g in files if g not in out and any(h <= out for h in imports.get(g, []) + samepkg.get(g, []))}
        if not more: return out
        out |= more

if from_trial:
    # a whole-tree trial compiles the second copies too: a file whose only errors are clashes with
    # a second copy of its own package (one that stays out) is tried, not left out
    errs = collections.defaultdict(list)
    for l in open(from_trial, errors='replace'):
        f = l.split(':', 1)[0].replace('src/main/java/', '', 1)
        if f in decl_of: errs[f].append(l)
    def clash_only(f):
        if not all(re.search(r' (Redeclaration|Conflicting (declarations|overloads)|Overload resolution ambiguity)', l) for l in errs[f]):
            return False
        if all('ambiguity' in l for l in errs[f]):
            return True  # a call that a second copy makes ambiguous: the build, without the copy, decides
        twins = [g for g in keep_out if g in pkg_of and pkg_of[g] == pkg_of[f] and decl_of[g] & decl_of[f]]
        return bool(twins)
    out = {f for f in errs if not clash_only(f)}
    print('from the trial: %d files with errors, %d of them only clash with a second copy'
          % (len(errs), len(errs) - len(out)), flush=True)
    out = close_imports(out)
elif from_list and os.path.exists(listfile):
    out = set(l.strip() for l in open(listfile) if l.strip() and not l.startswith('#'))
    out &= set(files)
else:
    out = set()
out |= {f for f in files if always_out(f)}
# composables written in their compiled form (a Composer parameter of their own): the Compose
# compiler fails on them ("IR lowering failed"), one file per compile, so they are left out at once
out |= {f for f in files if f.endswith('.kt') and '@Composable' in text_of[f] and re.search(r'\w+\s*:\s*Composer\?', text_of[f])}
if not from_list:
    out = close(out)

def write():
    with open(listfile, 'w') as fh:
        for f in sorted(out):
            fh.write(f + '\n')


IRFAIL = re.compile(r'(?:IR lowering failed at: |File being compiled: )(\S+?\.kt)')
def crash_files(log, out):
    names = set()
    for line in open(log, errors='replace'):
        m = IRFAIL.search(line)
        if m: names.add(os.path.basename(m.group(1)))
    return {f for f in files if f not in out and os.path.basename(f) in names}

def compile_clean(fh):
    # classes left in target/ by an earlier compile would stand in for files now left out
    shutil.rmtree(os.path.join(repo, 'target/classes'), ignore_errors=True)
    return subprocess.call(['mvn', '-o', '-B', 'compile'], cwd=repo, stdout=fh, stderr=subprocess.STDOUT)

ERR = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::|:\[)')
it = 0
first_errors = None
failed_ever = set()
fe = os.path.join(repo, 'target/fixpoint-first-errors.txt')
if from_list and os.path.exists(fe):
    first_errors = set(open(fe).read().split())
while True:
    it += 1
    write()
    t0 = time.time()
    log = os.path.join(repo, 'target/fixpoint-%d.log' % it)
    os.makedirs(os.path.dirname(log), exist_ok=True)
    with open(log, 'w') as fh:
        rc = compile_clean(fh)
    bad = set()
    other = set()
    for line in open(log, errors='replace'):
        m = ERR.match(line)
        if not m: continue
        p = m.group(1)
        pre = os.path.join(repo, 'target/app-src') + '/'
        if p.startswith(pre): bad.add(p[len(pre):])
        else: other.add(p)
    bad |= crash_files(log, out)
    print('iteration %d: rc=%d, %d files in, %d out, %d new files with errors, %d errors elsewhere, %.0fs'
          % (it, rc, len(files) - len(out), len(out), len(bad - out), len(other), time.time() - t0), flush=True)
    if rc == 0:
        break
    if other:
        print('errors outside src/main/java:', sorted(other)[:20]); break
    if first_errors is None and not from_list:
        first_errors = set(bad)
        open(os.path.join(repo, 'target/fixpoint-first-errors.txt'), 'w').write('\n'.join(sorted(bad)))
    failed_ever.update(bad)
    new = bad - out
    if not new:
        print('compile failed without file errors; see', log); break
    out |= new
    out = close(out) if not from_list else close_imports(out)  # from the list, the tight closure only
write()
print('done: %d of %d files build' % (len(files) - len(out), len(files)), flush=True)

# grow: files left out only because something they seemed to need was out (the name match is
# loose) come back; whatever then fails goes out again, without the closure, until clean.
if '--grow' in args and first_errors is not None:
    for g in range(int(args[args.index('--grow') + 1])):
        back = {f for f in out if not always_out(f) and f not in first_errors and f not in failed_ever}
        if not back: break
        out -= back
        print('grow %d: %d files come back' % (g + 1, len(back)), flush=True)
        for k in range(8):
            write()
            log = os.path.join(repo, 'target/fixpoint-grow-%d-%d.log' % (g, k))
            with open(log, 'w') as fh:
                rc = compile_clean(fh)
            bad = set()
            pre = os.path.join(repo, 'target/app-src') + '/'
            for line in open(log, errors='replace'):
                m = ERR.match(line)
                if m and m.group(1).startswith(pre): bad.add(m.group(1)[len(pre):])
            bad |= crash_files(log, out)
            print('  compile %d: rc=%d, %d files with errors' % (k + 1, rc, len(bad - out)), flush=True)
            if rc == 0: break
            if not (bad - out): print('  failed without file errors; see', log); out |= back; break
            failed_ever.update(bad)
            out |= bad
        else:
            out |= back
    write()
    print('after grow: %d of %d files build' % (len(files) - len(out), len(files)))
