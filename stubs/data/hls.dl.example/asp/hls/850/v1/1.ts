second part
