package com.tapjoy;

final class ae { 

	private boolean f;
	private String k;
	private cd l;
	final TJCVirtualGoods a;
	private boolean b;
	private boolean c;
	private boolean d;
	private boolean e;
	private String g;
	private String h;
	private String i;
	private String j;

	/**
	 * Getters and setters are not paired by name: e() reads what a(String) sets, and f() reads
	 * what b(String) sets.
	 */
	public final boolean a() {
		return b;
	}

	public final void a(boolean b) {
		this.b = b;
	}

	/**
	 * Every flag starts false and g to j start as empty strings. f, k and l keep Java defaults:
	 * false, null, null.
	 */
	public ae(TJCVirtualGoods tapjoyConnectVirtualGoods) { 
		super();
		a = tapjoyConnectVirtualGoods;
		b = false;
		c = false; 
		d = false; 
		e = false; 
		g = ""; 
		h = ""; 
		i = ""; 
		j = "";
	} 

	public final boolean b() {
		return c;
	}

	public final void b(boolean c) {
		this.c = c;
	}

	public final boolean c() {
		return d;
	}

	public final void c(boolean d) {
		this.d = d;
	}

	public final boolean d() {
		return e;
	}

	public final void d(boolean e) {
		this.e = e;
	}

	public final String e() {
		return g;
	}

	public final void a(String g) {
		this.g = g;
	}

	public final String f() {
		return h;
	}

	public final void b(String h) {
		this.h = h;
	}

	public final void c(String i) {
		this.i = i;
	}

	public final String g() {
		return j;
	}

	public final void d(String j) {
		this.j = j;
	}

	public final cd h() { 
		return l; 
	} 

	public final void a(cd l) { 
		this.l = l; 
	} 

	public final boolean i() { 
		return f; 
	} 

	public final void e(boolean f) { 
		this.f = f; 
	}

	public final void e(String k) {
		this.k = k;
	}

}
