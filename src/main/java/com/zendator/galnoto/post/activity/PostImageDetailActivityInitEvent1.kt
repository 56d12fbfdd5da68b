package com.zendator.galnoto.post.activity
